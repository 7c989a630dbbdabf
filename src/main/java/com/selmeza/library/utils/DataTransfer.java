package com.selmeza.library.utils;

import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands values of any type from one screen to the next: the values stay in memory and the intent
 * carries only their key.
 */
public class DataTransfer {

    private static final String EXTRA_KEY = "com.selmeza.library.DATA_TRANSFER_KEY";
    private static final Map<Long, List<?>> DATA = new HashMap<>();
    private static final AtomicLong NEXT_KEY = new AtomicLong();

    public static synchronized void put(Intent intent, List<?> values) {
        long key = NEXT_KEY.incrementAndGet();
        DATA.put(key, values);
        intent.putExtra(EXTRA_KEY, key);
    }

    public static synchronized List<?> get(Intent intent) {
        return intent == null ? null : DATA.get(intent.getLongExtra(EXTRA_KEY, 0L));
    }

    /** Like get, and frees the values. */
    public static synchronized List<?> getAndRemove(Intent intent) {
        return intent == null ? null : DATA.remove(intent.getLongExtra(EXTRA_KEY, 0L));
    }
}
