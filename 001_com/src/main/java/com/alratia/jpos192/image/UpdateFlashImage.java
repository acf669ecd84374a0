/*
 * Turns an image file into one byte array of printer image data for flash storage. getImageBytes
 * sets fixed attributes on an ImageStruct and has a CheckImage load the file and scale it to
 * pixels. It checks the printed width, reduces colors and passes the primary and second-color
 * planes to createCommand, which turns them into columns and collects ColumnImageFlash's output.
 * Each call builds fresh objects, so calls share no state.
 */
package com.alratia.jpos192.image;

import java.io.ByteArrayOutputStream;

import jpos.JposException;

public class UpdateFlashImage {
    public static byte[] getImageBytes(String filename) throws PrinterImageException, JposException {
        byte[] Command;
        ImageStruct m_imageStruct = new ImageStruct();
        setImageStructAttributes( m_imageStruct );
        CheckImage m_CheckImageFile = new CheckImage();

        // 获取ImageFile对象实例
        if ( m_CheckImageFile == null ) {
            throw new PrinterImageException( 114, -1, "Was not initialized." );
        }

        // 检查打印文件
        m_CheckImageFile.clear();
        // The width read here is the file's own width, taken before any pixel conversion.
        m_CheckImageFile.checkFile( filename );
        int iWidth = m_CheckImageFile.getWidth();

        // 转换分辨率
        float ratio = m_imageStruct.getDPIRatio();
        // A ratio of exactly 1 keeps the loaded width. Otherwise the ratio is inverted and only
        // widths above the width scale change: for a ratio of 2, a width of 400 becomes 400 / 0.5
        // = 800.
        if ( ratio != 1.0f ) {
            ratio = 1f / ratio; // 倍率取逆数
            if ( iWidth > m_imageStruct.getWidthScale() ) {
                // Dots 单位变换 (width / 倍率)
                iWidth = (int) ( iWidth / ratio );
            }
        }

        m_CheckImageFile.convImageToPixels( iWidth, 1.0f );
        // 取得由flash打印的尺寸
        int m_iPixelWidth = m_CheckImageFile.getWidth();
        int m_iPixelHeight = m_CheckImageFile.getHeight();
        // Integer division by 8 lets 640 pixels through as 80 and rejects 648 as 81.
        int m_iDotWidth = m_iPixelWidth / 8;
        int m_iDotHeight = m_iPixelHeight / 14;
        // 超出纸宽(80*8)，返回错误
        if ( m_iDotWidth > 80 ) {
            if ( iWidth == -11 ) {
                throw new PrinterImageException( 114, 206, "This image is too big." );
            }
            throw new PrinterImageException( 106, 1004, "\"width\" parameter is illegal." );
        }

        // 色数削減
        int[] iColor = new int[1];
        m_CheckImageFile.reduceColor( iColor, 0 );
        // 获取打印数据
        byte[][] PrimaryData = m_CheckImageFile.getPrimaryColorData();
        byte[][] SecondaryData = m_CheckImageFile.getCostom1ColorData();
        // 合成指令
        Command = createCommand( PrimaryData, SecondaryData, m_imageStruct, m_iPixelWidth, m_iPixelHeight );
        return Command;
    }

    /**
     * 设定命令参数属性
     */
    private static void setImageStructAttributes(ImageStruct pimageStruct) {
        pimageStruct.setCommandType( 1 ); // One Component
        pimageStruct.setFunctionType( 33 ); // 0x0021
        pimageStruct.setLineFeedDots( 24 );
        pimageStruct.setMaxPaperWidth( 512 );
        pimageStruct.setMaxPaperHeight( 5000 );
    }

    /**
     * 创建命令
     */
    private static byte[] createCommand(byte[][] primary, byte[][] custom1, ImageStruct imageStruct, int Width, int Height) throws PrinterImageException {
        byte[] ret;
        // setImageStructAttributes sets command type 1, so bit 0 is set and both planes are
        // converted from rows to columns.
        if ( ( imageStruct.getCommandType() & 1 ) == 1 ) {// 0000 0001
            primary = TransImage.RasterToColumn( primary, Width, Height );
            if ( custom1 != null )
                if ( custom1.length != 0 ) {
                    custom1 = TransImage.RasterToColumn( custom1, Width, Height );
                }
        }

        // 将打印字节数据写出来
        ByteArrayOutputStream oS = new ByteArrayOutputStream();
        // If building the bytes throws, the stream is reset and the caller gets an empty array,
        // not an exception.
        try {
            oS.write( ColumnImageFlash.getImageBytes( primary, custom1, imageStruct ) );
        } catch ( Exception e1 ) {
            oS.reset();
        }
        ret = oS.toByteArray();
        return ret;
    }
}
