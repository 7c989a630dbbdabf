/*
 * Subclasses the support library FileProvider without adding any members, so it inherits all of
 * that provider's behavior.
 */
package com.melberex.rescue2.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
