package com.huawei.hmf.tasks.impl;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Collects the results of all tasks in the collection into a list.
final class j$3 implements Continuation {
    final Collection a;

    j$3(Collection collection) {
        this.a = collection;
    }

    @Override
    final public Object a(Task task) throws Exception {
        List results = new ArrayList();
        for (Task taskIter : (Collection<Task>) this.a) {
            // e() throws for a failed task, which makes this continuation throw. A cancelled task
            // adds null, and the order follows the collection's iterator.
            results.add(taskIter.e());
        }
        return results;
    }
}
