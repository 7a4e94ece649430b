package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's ClientWorld: the entities the client knows, by id. */
public class class_638 {
    private final Map<Integer, class_1297> entities = new HashMap<>();

    /** Adds an entity, as the server's spawn packets do. */
    public <T extends class_1297> T add(T entity) {
        entities.put(entity.method_5628(), entity);
        return entity;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }
}
