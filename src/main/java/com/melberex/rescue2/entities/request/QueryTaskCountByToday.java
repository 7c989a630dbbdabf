/*
 * Adds no fields or methods; instances carry only what BaseReq defines.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class QueryTaskCountByToday extends BaseReq {
}
