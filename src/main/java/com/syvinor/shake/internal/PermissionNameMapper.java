/*
 * Shared one-argument function that turns a Permission into the display name
 * PermissionLabels.prettify builds from its name.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.Permission;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PermissionNameMapper extends Lambda implements Function1 {

    public static final PermissionNameMapper INSTANCE = new PermissionNameMapper();

    public PermissionNameMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Permission permission = (Permission) obj;
        // A null argument or a null prettify result fails at once instead of handing null to the
        // caller, and a non-Permission argument already fails the cast above.
        Intrinsics.checkNotNullParameter(permission, "it");

        String mapToPrettifiedName = PermissionLabels.prettify(permission.getName());
        Intrinsics.checkNotNullExpressionValue(mapToPrettifiedName, "mapToPrettifiedName(it.name)");

        return mapToPrettifiedName;
    }
}
