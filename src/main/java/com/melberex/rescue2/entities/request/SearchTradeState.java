package com.melberex.rescue2.entities.request;

import com.melberex.rescue2.entities.BaseReq;

/** Body of the trade-state query; the case id travels in the path. */
public class SearchTradeState extends BaseReq {
}
