package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/**
 * Body of the dispatcher's category list request; the category and limit travel in the query
 * string.
 */
public class HomeTaskReq extends BaseReq {
}
