package com.syvinor.shake.internal;

// DependencyRegistry slot with a setter (setChatRepository) that nothing calls and no getter; it has no members.
public interface ChatRepository {
}
