// Stand-in for Luban (top.zibin.luban): whether the image at this path is compressed at all.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
