/*
 * Groups integer identifiers into three public static arrays of four, two and five entries.
 */
package com.yandex.div;

public final class R$styleable {
    public static final int[] attrIdsFour = {16842927, 2130968678, 2130968679, 2130969162};
    public static final int[] attrIdsTwo = {16842927, 16843639};
    public static final int[] attrIdsFive = {16842931, 16843644, 16843645, 16843864, 16843865};
}
