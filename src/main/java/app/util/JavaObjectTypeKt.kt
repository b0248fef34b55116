/*
 * Adds javaObjectType to KClass. It returns the boxed wrapper class when the backing Java class is
 * primitive, and the class itself otherwise.
 */
package app.util

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import java.lang.Boolean as JavaBoolean
import java.lang.Byte as JavaByte
import java.lang.Double as JavaDouble
import java.lang.Float as JavaFloat
import java.lang.Long as JavaLong
import java.lang.Short as JavaShort

inline val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        val type = (this as ClassBasedDeclarationContainer).jClass
        if (type.isPrimitive) {
            // Matches on the primitive's Java name. For example, Int::class is backed by int and
            // yields Integer::class.java. A name not listed falls back to type.
            return when (type.name) {
                "int" -> Integer::class.java
                "byte" -> JavaByte::class.java
                "char" -> Character::class.java
                "long" -> JavaLong::class.java
                "void" -> Void::class.java
                "boolean" -> JavaBoolean::class.java
                "double" -> JavaDouble::class.java
                "float" -> JavaFloat::class.java
                "short" -> JavaShort::class.java
                else -> type
            } as Class<T>
        }
        return type as Class<T>
    }
