/*
 * Maps datatransport Priority values to small integer codes and back. Both tables are filled once
 * in the static initializer: DEFAULT to 0, VERY_LOW to 1, HIGHEST to 2. The reverse table is
 * derived from the forward one, so the two stay consistent. Each lookup throws when its key is not
 * mapped.
 */
package task.priority;

import android.util.SparseArray;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class PriorityMapping {
    public static HashMap<Priority, Integer> valueByPriority = new HashMap<>();
    public static SparseArray<Priority> priorityByValue = new SparseArray<>();

    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // HashMap key order is unspecified. SparseArray.append still places each key correctly
        // when keys arrive out of order.
        for (Priority priority : valueByPriority.keySet()) {
            int value = valueByPriority.get(priority);
            priorityByValue.append(value, priority);
        }
    }

    public static int priorityToValue(Priority priority) {
        Integer value = valueByPriority.get(priority);

        // A Priority missing from the table, including null, ends up here.
        if (value == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority
            );
        }

        return value;
    }

    public static Priority valueToPriority(int value) {
        Priority priority = priorityByValue.get(value);

        // SparseArray.get returns null for an absent key, so any code other than 0, 1 or 2, for
        // example 3, throws here.
        if (priority == null) {
            throw new IllegalArgumentException(
                    "Unknown Priority for value " + value
            );
        }

        return priority;
    }
}
