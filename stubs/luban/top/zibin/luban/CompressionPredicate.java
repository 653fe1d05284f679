// Stand-in for Luban's CompressionPredicate (top.zibin.luban), which is not served.
package top.zibin.luban;

/** 返回 false 的路径不压缩，原样返回原文件。 */
public interface CompressionPredicate {
    boolean apply(String path);
}
