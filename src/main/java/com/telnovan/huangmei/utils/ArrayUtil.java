/*
 * Turns arrays of any primitive or object element type into text. getArrayDimension and getType
 * read the array's class descriptor from Object.toString. traverseArray uses them to print each
 * innermost one-dimensional array with Arrays.toString on its own line. arrayToObject formats a
 * two-dimensional array row by row through arrayToString and returns its row and column counts
 * with the text. All methods are static and keep no state.
 */
package com.telnovan.huangmei.utils;

import android.util.Pair;

import java.util.Arrays;

/**
 * Package-private, so only classes in this package can call these helpers.
 */
final class ArrayUtil {

    /**
     * 获取数组维度
     */
    public static int getArrayDimension(Object array) {
        // Object.toString on an array starts with its class name, such as "[[I@…" for int[][]. The
        // count of leading '[' characters is therefore the dimension, which is 2 in that case.
        int dimension = 0;
        /* 维度等于字符串开头“[”的个数 */
        for (int i = 0; i < array.toString().length() && array.toString().charAt(i) == '['; i++) {
            dimension++;
        }
        return dimension;
    }

    /**
     * 将二维数组转换为矩阵形式的字符串及行列数
     */
    public static Pair<Pair<Integer, Integer>, String> arrayToObject(Object array) {
        // Each branch casts to one two-dimensional type and appends every row's text from
        // arrayToString plus a newline. The column count comes from the first row only, so rows of
        // other lengths are still printed in full. An empty outer array gives 0 by 0 and empty
        // text. Example: {{1,2},{3}} gives rows 2, columns 2 and "[1,\t2]\n[3]\n".
        StringBuilder sb = new StringBuilder();
        int row = 0, column = 0;
        /* 跟据不同类型的二维数组调用其一维数组转换方法 */
        if (array instanceof int[][]) {
            int[][] object = (int[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for (int[] intArray : object) {
                sb.append(arrayToString(intArray).second + "\n");
            }
        } else if (array instanceof byte[][]) {
            byte[][] object = (byte[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for (byte[] intArray : object) {
                sb.append(arrayToString(intArray).second + "\n");
            }
        } else if (array instanceof short[][]) {
            short[][] object = (short[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for (short[] intArray : object) {
                sb.append(arrayToString(intArray).second + "\n");
            }
        } else if (array instanceof long[][]) {
            long[][] object = (long[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for (long[] intArray : object) {
                sb.append(arrayToString(intArray).second + "\n");
            }
        } else if (array instanceof float[][]) {
            float[][] object = (float[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for (float[] intArray : object) {
                sb.append(arrayToString(intArray).second + "\n");
            }
        } else if (array instanceof double[][]) {
            double[][] object = (double[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for (double[] intArray : object) {
                sb.append(arrayToString(intArray).second + "\n");
            }
        } else if (array instanceof boolean[][]) {
            boolean[][] object = (boolean[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for(boolean[] booleanArray : object) {
                sb.append(arrayToString(booleanArray).second + "\n");
            }
        } else if (array instanceof char[][]) {
            char[][] object = (char[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for(char[] charArray : object) {
                sb.append(arrayToString(charArray).second + "\n");
            }
        } else {
            // Every other input must be an array of object rows, or this cast throws
            // ClassCastException. Primitive two-dimensional arrays never reach here, because the
            // branches above catch each of them.
            Object[][] object = (Object[][]) array;
            row = object.length;
            column = row == 0 ? 0 : object[0].length;
            for(Object[] objArray : object) {
                sb.append(arrayToString(objArray).second + "\n");
            }
        }
        return Pair.create(Pair.create(row, column), sb.toString());
    }

    /**
     * 将一维数组转换为字符串及长度
     */
    public static Pair arrayToString(Object array) {
        // Each element is followed by ",\t". The return value is a raw Pair of the element count
        // and the text, so callers read .second as an Object.
        StringBuilder sb = new StringBuilder("[");
        int length = 0;
        if(array instanceof int[]) {
            int[] object = (int[]) array;
            length = object.length;
            for (int intArray : object) {
                sb.append(intArray + ",\t");
            }
        } else if (array instanceof byte[]) {
            byte[] object = (byte[]) array;
            length = object.length;
            for (byte intArray : object) {
                sb.append(intArray + ",\t");
            }
        } else if (array instanceof short[]) {
            short[] object = (short[]) array;
            length = object.length;
            for (short intArray : object) {
                sb.append(intArray + ",\t");
            }
        } else if (array instanceof long[]) {
            long[] object = (long[]) array;
            length = object.length;
            for (long intArray : object) {
                sb.append(intArray + ",\t");
            }
        } else if (array instanceof float[]) {
            float[] object = (float[]) array;
            length = object.length;
            for (float intArray : object) {
                sb.append(intArray + ",\t");
            }
        } else if (array instanceof double[]) {
            double[] object = (double[]) array;
            length = object.length;
            for (double intArray : object) {
                sb.append(intArray + ",\t");
            }
        } else if (array instanceof boolean[]) {
            boolean[] object = (boolean[]) array;
            length = object.length;
            for(boolean booleanArray : object) {
                sb.append(booleanArray + ",\t");
            }
        } else if (array instanceof char[]) {
            char[] object = (char[]) array;
            length = object.length;
            for(char charArray : object) {
                sb.append(charArray + ",\t");
            }
        } else {
            // Object elements are rendered through SystemUtil.objectToString. Any input that is
            // not an Object[] at this point throws ClassCastException.
            Object[] objects = (Object[]) array;
            length = objects.length;
            for(Object objArray : objects) {
                sb.append(SystemUtil.objectToString(objArray) + ",\t");
            }
        }
        /* 把最后的“,\t”替换为“]”，空数组直接补上“]” */
        if (length > 0) {
            // Example: {1,2} builds "[1,\t2,\t", and replacing the last two characters gives
            // "[1,\t2]". An empty array gives "[]".
            sb.replace(sb.length() - 2, sb.length(), "]");
        } else {
            sb.append("]");
        }
        return Pair.create(length, sb.toString());
    }

    /**
     * 判断是否为数组
     */
    @SuppressWarnings("rawtypes")
    public static boolean isArray(Object array) {
        // A null argument throws NullPointerException here, and so do getType and traverseArray,
        // which call this method.
        Class clz = array.getClass();
        return clz.isArray();
    }

    /**
     * 获取数组元素类型
     */
    public static char getType(Object array) {
        if (isArray(array)) {
            // The class name of an array is its type descriptor. Stripping every leading '['
            // leaves the element code: Z, B, C, S, I, J, F, D, or L for object types. For example,
            // "[[I@…" gives 'I'. A non-array returns char 0.
            String value = array.toString().replaceFirst("\\[+", "");
            /* 获取元素类型 */
            return value.charAt(0);
        }
        return 0;
    }

    /**
     * 数组遍历
     */
    private static void traverseArray(StringBuilder sb, Object array) {
        /* 如果传入的参数不是数组直接输出 */
        if (!isArray(array)) {
            // A non-array is appended with no trailing newline, unlike the one-dimensional cases
            // below.
            sb.append(array.toString());
            return;
        }
        /* 数组维度为1可直接输出 */
        if (getArrayDimension(array) == 1) {
            // Arrays.toString separates elements with ", ", so this output differs from
            // arrayToString's ",\t" form. The 'L' case covers every array of object elements,
            // including String[].
            switch (getType(array)) {
                case 'Z': /* boolean */
                    sb.append(Arrays.toString((boolean[]) array));
                    sb.append("\n");
                    break;
                case 'B': /* byte */
                    sb.append(Arrays.toString((byte[]) array));
                    sb.append("\n");
                    break;
                case 'S': /* short */
                    sb.append(Arrays.toString((short[]) array));
                    sb.append("\n");
                    break;
                case 'I': /* int */
                    sb.append(Arrays.toString((int[]) array));
                    sb.append("\n");
                    break;
                case 'J': /* long */
                    sb.append(Arrays.toString((long[]) array));
                    sb.append("\n");
                    break;
                case 'F': /* float */
                    sb.append(Arrays.toString((float[]) array));
                    sb.append("\n");
                    break;
                case 'D': /* double */
                    sb.append(Arrays.toString((double[]) array));
                    sb.append("\n");
                    break;
                case 'C': /* char */
                    sb.append(Arrays.toString((char[]) array));
                    sb.append("\n");
                    break;
                case 'L':
                    sb.append(Arrays.toString((Object[]) array));
                    sb.append("\n");
                    break;
                default:
                    break;
            }
        } else {
            // An array of two or more dimensions is an Object[] whose elements are sub-arrays.
            // Recursion peels off one level per call until each innermost array prints on its own
            // line. Example: new int[][]{{1},{2,3}} yields "[1]\n[2, 3]\n".
            for (int i = 0; i < ((Object[]) array).length; i++) {
                traverseArray(sb, ((Object[]) array)[i]);
            }
        }
    }

    /**
     * Entry point: starts from an empty builder and returns everything the recursive overload
     * appended.
     */
    public static String traverseArray(Object o) {
        StringBuilder sb = new StringBuilder();
        traverseArray(sb, o);
        return sb.toString();
    }

}
