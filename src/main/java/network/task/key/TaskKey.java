/*
 * Identifies a network task by a description string read once at construction, so equality and
 * hashing use only that string and distinct tasks with equal descriptions form equal keys.
 */
package network.task.key;

import com.yandex.metrica.networktasks.api.NetworkTask;

/**
 * Wraps a NetworkTask; two keys are equal when their task descriptions are equal.
 */
public final class TaskKey {

    public final NetworkTask task;
    public final String description;

    public TaskKey(NetworkTask networkTask) {
        this.task = networkTask;
        // Stored once, so equality and the hash stay fixed even if the task would later describe
        // itself differently.
        this.description = networkTask.e.description();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || TaskKey.class != o.getClass()) {
            return false;
        }
        TaskKey otherKey = (TaskKey) o;
        return description.equals(otherKey.description);
    }

    @Override
    public final int hashCode() {
        return description.hashCode();
    }
}
