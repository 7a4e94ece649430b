package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's registry: entries and their ids, in registration order. */
public class class_7922<T> implements Iterable<T> {
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    /** Adds an entry, as the game and mods do while the game starts. */
    public <E extends T> E register(class_2960 id, E entry) {
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    @Override
    public Iterator<T> iterator() {
        return ids.keySet().iterator();
    }
}
