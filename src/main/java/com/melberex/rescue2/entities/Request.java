/*
 * Annotation with one required string element, so it is written as @Request("...").
 */
package com.melberex.rescue2.entities;

/**
 * 请求
 *
 */
public @interface Request {

    String value();
}
