package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Permission;

/**
 * A one-argument function mapping a Permission to its prettified name, shared through INSTANCE.
 */
public final class PermissionNameMapper extends me.h_2 implements le.l_2 {

    public static final PermissionNameMapper INSTANCE = new PermissionNameMapper();

    public PermissionNameMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Permission permission = (Permission) obj;
        ee.d_2.s(permission, "it");

        String mapToPrettifiedName = PermissionLabels.prettify(permission.getName());
        // The prettified name must not be null.
        ee.d_2.r(mapToPrettifiedName, "mapToPrettifiedName(it.name)");

        return mapToPrettifiedName;
    }
}
