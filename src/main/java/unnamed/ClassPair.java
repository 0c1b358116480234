/*
 * Value type pairing an object type with its primitive type, where equality and hashing both cover
 * the two classes together, so equal pairs hash alike.
 */
package unnamed;

import java.util.Objects;

/**
 * 类对。
 * ClassPair组成：类型&原始类型
 */
public final class ClassPair {
    public final Class type;
    public final Class primitiveType;

    /**
     * @param type          对象类型
     * @param primitiveType 原始类型
     * @param emptyBytes    不使用该参数
     */
    public ClassPair(Class type, Class primitiveType, byte[] emptyBytes) {
        this.type = type;
        this.primitiveType = primitiveType;
    }


    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ClassPair)) {
            return false;
        }
        ClassPair otherPair = (ClassPair) obj;
        // A null field in otherPair throws NullPointerException here; a null field in this object
        // only makes the comparison false.
        return otherPair.type.equals(this.type) && otherPair.primitiveType.equals(this.primitiveType);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(type, primitiveType);
    }

    @Override
    public final String toString() {
        // For example, Integer paired with int prints "Integer with primitive type: int".
        return type.getSimpleName() + " with primitive type: " + primitiveType.getSimpleName();
    }
}
