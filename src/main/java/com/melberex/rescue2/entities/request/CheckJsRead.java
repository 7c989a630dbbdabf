/*
 * Request type with no fields of its own beyond what it inherits from BaseReq.
 */
package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

public class CheckJsRead extends BaseReq {
}
