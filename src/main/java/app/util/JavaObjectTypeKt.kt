package app.util

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Maps a primitive class such as int to its boxed wrapper, so callers always get a type that can
 * hold an object reference; non-primitive classes come back unchanged.
 */
inline val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val type = (this as ClassBasedDeclarationContainer).jClass
        if (type.isPrimitive) {
            // The switch keys on the JVM primitive names; any name not listed falls through and
            // returns the primitive class itself.
            return when (type.name) {
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "double" -> java.lang.Double::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> type
            } as Class<T>
        }
        return type as Class<T>
    }
