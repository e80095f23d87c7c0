/*
 * Reads a named field by reflection, trying the owner's class and then each superclass, so private
 * fields declared in a parent are found too.
 */
package com.cytavel.ebike.testutil;

import java.lang.reflect.Field;

/**
 * Reads a screen's private part (its presenter, map helper, covers) that AMap would reach.
 */
public final class Fields {

    private Fields() {
    }

    public static Object get(Object owner, String name) {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // Declared higher up.
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class up to Object declares the name. The nearest declaring class
        // wins, so a subclass field hides a parent's field of the same name.
        throw new AssertionError("no field " + name);
    }
}
