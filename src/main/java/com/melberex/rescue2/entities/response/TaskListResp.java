package com.melberex.rescue2.entities.response;

import com.melberex.rescue2.entities.BaseResp;

import java.util.List;

/**
 * A technician's task list (unsigned or signed).
 */
public class TaskListResp extends BaseResp {
    List<TaskEntity> list;

    public List<TaskEntity> getList() {
        return list;
    }
}
