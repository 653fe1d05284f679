// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core.BarcodeType): which codes the scanner looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    /** 所有一维码与二维码 */
    ALL
}
