package com.melberex.rescue2.global;

/**
 * Enumerations shared by the task screens.
 */
public class EnumUtil {

    /** The locally kept step of a started task, saved per task until the server confirms it. */
    public enum STARTED_TASK_TEMP_STATUS {
        ALL(0), STARTED_ALL(1), STARTED_TC_1(2), STARTED_TC_2(3);

        public final int intValue;

        STARTED_TASK_TEMP_STATUS(int intValue) {
            this.intValue = intValue;
        }
    }
}
