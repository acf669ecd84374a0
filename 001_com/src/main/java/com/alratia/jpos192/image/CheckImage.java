/*
 * Turns an image from a byte array, a local file or a URL into one or two 1-bit planes, packed
 * eight pixels per byte with the leftmost pixel in the most significant bit. A load call
 * (checkFile or checkBytes) must come first; it sets m_Image, m_OrgImage and the size.
 * convImageToPixels then optionally rescales m_Image with JAI and caches its pixels in m_Pixces.
 * reduceColor reads those pixels through getRGB and fills m_abyPrimaryImage and, for a non-zero
 * custom color, m_abyCustom1Image, using a luminance threshold, an exact color match, or the 8x8
 * threshold table m_aiMask with optional diffused error. getPrimaryColorData and
 * getCostom1ColorData hand out copies of the planes, resetImageInfo returns to the unscaled image
 * and clear drops everything.
 */
package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.media.jai.BorderExtender;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

import jpos.JposException;

/**
 * 図形ファイルをチェックし、イメージデータを作成します。
 */
public class CheckImage {
	
	/**
	 * ロガー
	 */
	static JposLogger logger = 
		(JposLogger)JposLogger.getLogger(CheckImage.class.getName());
  /**
   * 図形ファイルのタイプ
   */
  protected int m_iImageType;

  /**
   * JAI-APIの使用フラグ
   */
  protected boolean m_bUsedJAI;
  
  /**
   * ディザ処理用マスクテーブル
   */
  protected final int[][] m_aiMask = {{      0,  128000,   32000,  160000,    8000,  136000,   40000,  168000},
	                                  { 192000,   64000,  224000,   96000,  200000,   72000,  232000,  104000},
	                                  {  48000,  176000,   16000,  144000,   56000,  184000,   24000,  152000},
	                                  { 240000,  112000,  208000,   80000,  248000,  120000,  216000,   88000},
	                                  {  12000,  140000,   44000,  172000,    4000,  132000,   36000,  164000},
	                                  { 204000,   76000,  236000,  108000,  196000,   68000,  228000,  100000},
	                                  {  60000,  188000,   28000,  156000,   52000,  180000,   20000,  148000},
	                                  { 252000,  124000,  220000,   92000,  244000,  116000,  212000,   84000}};    
  /**
   * 図形ファイルの横幅[dots]
   */
  protected int m_iImageWidth;

  /**
   * 図形ファイルの縦幅[dots]
   */
  protected int m_iImageHeight;
  
  /**
   * 印字色の2値データ(最上位ビットが左)
   */
  protected byte[][] m_abyPrimaryImage;

  /**
   * カスタムカラーの2値データ(最上位ビットが左)
   */
  protected byte[][] m_abyCustom1Image;

  /**
   * オリジナルImageインスタンス
   */
  protected Object m_OrgImage;
  
  /**
   * 実際に処理されるImageインスタンス
   */
  protected Object m_Image;
  
  /**
   * ImageインスタンスのPixce配列
   */
  protected Object m_Pixces;
  
  /**
   * カラー変換タイプ
   */
  protected int m_iReduceType;
  
  /**
   * カスタムカラー値 
   */
  protected int m_rgbCustomColor;
  
  /**
   * コンストラクタ
   */
  public CheckImage(){
	// Starts with no image: convImageToPixels and resetImageInfo throw until checkFile or
	// checkBytes has succeeded.
	logger.methodBegin(null);
	m_iImageType = 0;
	m_iImageWidth = 0;
	m_iImageHeight = 0;
	m_abyPrimaryImage = null;
	m_abyCustom1Image = null;
	m_OrgImage = null;
	m_Image = null;
	m_Pixces = null;
	m_iReduceType = 0;
	m_rgbCustomColor = 0;
	logger.methodEnd();
  }
  
  /**
   * 内部データを破棄します。
   * 
   */
  public void clear(){
	// Drops the original image as well, so resetImageInfo fails with the size error until a new
	// image is loaded.
	logger.methodBegin(null);
	m_iImageType = 0;
	m_iImageWidth = 0;
	m_iImageHeight = 0;
	m_abyPrimaryImage = null;
	m_abyCustom1Image = null;
	m_Image = null;
	m_OrgImage = null;
	m_Pixces = null;
	m_iReduceType = 0;
	m_rgbCustomColor = 0;
	logger.methodEnd();
  }
  /**
   * バイト配列の図形データから処理を行います。
   * 
   * @param byte[] data_
   * 			図形データ
   * @param int type_
   *            図形ファイルイメージのタイプ
   * @param int width_
   *            図形ファイルの横幅
   * @exception PrinterImageException, JposException
   *            Imageの作成に失敗した場合
   */
  public void checkBytes(byte[] data_, int type_, int width_)
    throws PrinterImageException, JposException
  {
	// type_ and width_ are only logged; ImageIO picks the decoder from the bytes themselves, and
	// the result is wrapped as a JAI image so the rest of the class can treat it as a PlanarImage.
	List list = new ArrayList();
	list.add(data_);
	list.add(Integer.valueOf(type_));
	list.add(Integer.valueOf(width_));
	logger.methodBegin(list);
	Object image = null;
	BufferedImage image2 = null;
	ByteArrayInputStream bis = null;
	try{
		bis = new ByteArrayInputStream(data_);
		image2 = ImageIO.read(bis);
		ParameterBlock pb = new ParameterBlock().add(image2);
		image = JAI.create("awtImage", pb);
	}
	catch(IOException e){
	  // Only I/O failures become error 109; any other exception falls into the empty catch below
	  // and leaves image null.
	  logger.error("PrinterImageException: Could not create an image object with JAI. " + e);
	  throw new PrinterImageException(
	      109, "Could not create an image object with JAI.", e);
	}
	catch(Exception e){
		
	}
	// With image null, the stored image, the original and the size keep their previous values and
	// no error is raised.
	if(image != null){
		// Image情報を取得し、保持します。
		setImageInformation(image);
		m_Image = image;
		// Both references start equal; convImageToPixels later replaces m_Image with scaled
		// versions while m_OrgImage keeps this one for resetImageInfo.
		m_OrgImage = m_Image;
	}

	logger.methodEnd();
  }

  /**
   * ファイル名または、URLから処理を行います。
   * 
   * @param String sTargetFile 
   * 			ファイル名、またはURL
   * @exception PrinterImageException, JposException
   *            ファイルチェックをおこないます。
   *            <pre>
   *            
   *            BMP、JPEG、GIF、PNG、TIF以外のファイルをはじきます。
   *            
   *            
   *            </pre>
   */
  public void checkFile(String sTargetFile)
    throws PrinterImageException, JposException
  {
	List list = new ArrayList();
	list.add(sTargetFile);
	logger.methodBegin(list);
	// Null or empty names are rejected before any disk or network access.
	if((sTargetFile == null) || (sTargetFile.equals("")))
	{
	  logger.error("PrinterImageException: The file name is empty.");
	  throw new PrinterImageException(
	      114, 
	    206, 
	    "The file name is empty."); 
	}

    // ファイルの拡張子をチェックします。
    String sFilename = sTargetFile.toLowerCase();
	// The test runs on the lowercased whole string, so a URL passes only when it also ends in one
	// of these extensions; the content itself is not checked here.
	if((!sFilename.endsWith(".bmp")) &&
		    (!sFilename.endsWith(".jpg")) &&
			(!sFilename.endsWith(".jpeg")) &&
			(!sFilename.endsWith(".jpe")) &&
			(!sFilename.endsWith(".jfif")) &&
			(!sFilename.endsWith(".gif")) &&
			(!sFilename.endsWith(".png")) &&
			(!sFilename.endsWith(".tif")) &&
			(!sFilename.endsWith(".tiff")))
	{
	  logger.error("PrinterImageException: The file type is different.");
	  throw new PrinterImageException(
	    114, 
	    207, 
	    "The file type is different.");
	}

    // 図形ファイルの読み込みを行います。
	Object image = readImageFile(sTargetFile);

	// Image情報を取得し、保持します。
	setImageInformation(image);
	// Assigned only after setImageInformation accepted a positive width and height, so a rejected
	// image never becomes m_Image.
	m_Image = image;
	m_OrgImage = m_Image;
	logger.methodEnd();
  }

  /**
   * オリジナルImage情報に戻します。
   * 
   * @exception PrinterImageException, JposException
   *            
   */
  public void resetImageInfo()
    throws PrinterImageException, JposException
  {
	logger.methodBegin(null);
	
	// Image情報を取得し、保持します。
	setImageInformation(m_OrgImage);
	// Only the image and its size are restored; m_Pixces and the bit planes are untouched, so
	// convImageToPixels and reduceColor must run again to reflect the original.
	m_Image = m_OrgImage;
	logger.methodEnd();
  }
  
  /**
   * ファイル名またはURLから図形を読み込みます。
   * 
   * @param String _image
   * 			ファイル名、またはURL
   * @return Object 
   *            Image値
   * @exception PrinterImageException
   *            ファイルが存在しない場合、URLにアクセスできない場合、
   *            またはImageの作成に失敗した場合
   * @exception JposException
   *             
   */
  private Object readImageFile(String _image)
  throws PrinterImageException, JposException{
	List list = new ArrayList();
	list.add(_image);
	logger.methodBegin(list);
	    // sFilename keeps the lowercased input from before separator rewriting, and the scheme
	    // tests below use it, so scheme detection is case-insensitive.
	    String sFilename = _image.toLowerCase();
      // JAIメソッドを使用して読み込みを行います。
	    URL url = null;
		String sep_   = System.getProperty("file.separator");
		if(sep_.equals("/")) 
		  _image = _image.replace('\\','/');
		else
		{
		  if((sFilename.startsWith("http://")) ||
			  (sFilename.startsWith("ftp://"))  ||
			  (sFilename.startsWith("file://")))
			;
		  else _image = _image.replace('/','\\');
		}
		try{
		// URLの場合は接続を確認し、ファイルの場合は存在を確認します。
			if(
				(sFilename.startsWith("http:")) || 
				(sFilename.startsWith("ftp:"))  ||
				(sFilename.startsWith("file:"))
			)
			{
				// The URL is only probed here: an optional proxy setup, then a connection whose
				// input stream is opened and closed at once to show it is reachable. The image
				// itself is fetched later by readImageFromURLByJAI.
				url = new URL(_image);
				if(url != null)
				{
					// A proxy is configured only when the ProxyServerAddress system property is
					// set and non-empty.
					if(
							(System.getProperty("ProxyServerAddress") != null) &&
							(System.getProperty("ProxyServerAddress").length() != 0)
					  )
					{
						setProxyServer(url);
					}
					URLConnection uConnection = url.openConnection();
					InputStream inSt = uConnection.getInputStream();
					inSt.close();
					uConnection = null;
				}
			}
			else
			{
				File f = new File(_image);
				if(!f.exists())
				{
					logger.error("PrinterImageException: The file was not found.");
					throw new PrinterImageException(
							109,
					"The file was not found.");
				}
			}


		}
		catch(PrinterImageException pe){
			logger.error("PrinterImageException: " + pe);
			throw pe;
		}
		catch(Exception e){
			// Any failure while probing, including a malformed URL, is reported as error 109
			// without the cause attached; a PrinterImageException from the file check is rethrown
			// unchanged by the catch above.
			logger.error("PrinterImageException: Could not access to the URL. " + e);
		  throw new PrinterImageException(
		      109, 
		  "Could not access to the URL");
		}
		
		Object image = null;
		// url stays null for plain paths, so the decoder choice follows the branch taken above.
		if(url == null)
		  image = readImageFromFileByJAI(_image);
		else
		  image = readImageFromURLByJAI(url);
  	    url = null;  
		// Final guard in case a decoder hands back nothing.
		if(image == null){
		  logger.error("PrinterImageException: Could not create an image object.");
		  throw new PrinterImageException(
		      109, 
		    "Could not create an image object.");
		}
	logger.methodEnd(image);
	return image;
  }
 
  /**
   * プロキシサーバーの設定を行います。
   * 
   * @param URL _url
   * 			読み込むURL
   */
  private void setProxyServer(URL _url){
	// Writes the proxy settings into the JVM-wide system properties, so they apply to every later
	// connection in the process, not only to this URL. ProxyPortNumber must parse as an integer.
	// Any exception, including a missing port, is only logged, and readImageFile goes on with its
	// own connection attempt.
	List list = new ArrayList();
	list.add(_url);
	logger.methodBegin(list);
	try{
		// プロパティより、プロキシサーバの情報を取得します。
		String sProxyServerAddr   = System.getProperty("ProxyServerAddress");
		String sProxyPortNumber   = System.getProperty("ProxyPortNumber");
		String sProxyByPassAddr   = System.getProperty("ProxyByPassAddress");
		// プロキシサーバを指定を行います。
		URLConnection urlConn = null;
		Properties Props = System.getProperties();
		Props.put("proxySet", "true");
		Props.put("proxyHost", sProxyServerAddr);
		Integer num = new Integer(sProxyPortNumber);
		Props.put("proxyPort", num.toString());
		if((sProxyByPassAddr != null) && (sProxyByPassAddr.length() != 0))
		{
			// The bypass list is prefixed with this host's own IP address, joined by '|' as
			// http.nonProxyHosts expects.
			String sIpAddress = InetAddress.getLocalHost().getHostAddress();
			Props.put("http.nonProxyHosts", sIpAddress + "|" + sProxyByPassAddr);
		}
		System.setProperties(Props);
		// After the properties change, the URL is opened once more and its stream closed, as a
		// reachability test through the proxy.
		urlConn = _url.openConnection();
		urlConn.setDoInput(true);
		urlConn.setDoOutput(false);
		urlConn.connect();
		urlConn.getInputStream().close();
	}
	catch(Exception e){
		logger.error(e);
	}
	logger.methodEnd();
  }
  
  
  /**
   * URL値から処理を行います。
   * 
   * @param URL _URL
   * 			URL
   * @return Object 
   *            Image値
   * @exception PrinterImageException
   * @exception JposException
   *             
   */
  private Object readImageFromURLByJAI(URL _URL)
     throws PrinterImageException, JposException
  {
    // Reads the image straight from the URL stream. The true flag asks for a stream that can seek
    // backwards, so the format probe and then the chosen decoder can both read the header. The
    // first matching decoder name is used.
    List list = new ArrayList();
    list.add(_URL);
    logger.methodBegin(list);
	RenderedImage rImage = null;
    SeekableStream stream = null;
    DataInputStream is = null;
	try {
       // DataInputStreamを取得します。
		is = new DataInputStream(_URL.openStream());
	   // SeekableStreamを取得します。
		stream = SeekableStream.wrapInputStream(is, true);
	   // デコードを行います。
		String[] Types = ImageCodec.getDecoderNames(stream);
		// An empty list means no registered codec recognized the data.
		if(Types.length == 0)
		{
		  logger.error("PrinterImageException: Could not create an image object with JAI.");
		  throw new PrinterImageException(
		    109, 
		    "Could not create an image object with JAI.");
		}
        ImageDecoder dec =  ImageCodec.createImageDecoder(Types[0], stream, null);
		rImage = dec.decodeAsRenderedImage();
    } 
    catch (IOException e){
      // I/O failures while reading or decoding become error 109 with the cause attached.
      logger.error("PrinterImageException: Could not create an image object with JAI. " + e);
      throw new PrinterImageException(
        109, 
        "Could not create an image object with JAI.", e);
    }
    // Wrapped as a PlanarImage so that setImageInformation and convImageToPixels can cast it like
    // file-loaded images.
    Object Image = PlanarImage.wrapRenderedImage(rImage);    	
    logger.methodEnd(Image);
	return Image;
  }
  /**
   * ファイル値から処理を行います。
   * 
   * @param String fileName_ 
   * 			ファイル名
   * @return Object 
   *            Image値
   * @exception PrinterImageException
   *            図形ファイル読み込みに失敗した場合
   * @exception JposException
   *             
   */
  private Object readImageFromFileByJAI(String fileName_)
  throws PrinterImageException, JposException{
	// The JAI "fileload" operation takes the path prepared by readImageFile; any exception it
	// throws becomes error 109 with the cause attached.
	List list = new ArrayList();
	list.add(fileName_);
	logger.methodBegin(list);
	try{
      Object image = JAI.create("fileload", fileName_);
	  logger.methodEnd(image);
      return image;
	}
    catch(Exception e)
    {
      logger.error("PrinterImageException: Could not create an image object with JAI. " + e);
      throw new PrinterImageException(
        109, 
          "Could not create an image object with JAI.", e);
    }
  }


  /**
   * Image値の縦幅・横幅を取得します。
   * 
   * @param Object _image
   * 			Image値
   * @exception PrinterImageException
   *           <pre>
   *            
   *             縦幅・横幅が0以下の場合
   *            
   *            
   *            </pre>
   * @exception JposException
   *             
   */
  private void setImageInformation(Object _image)
    throws PrinterImageException, JposException
  {
    // Both loaders and resetImageInfo route through here. A null or non-PlanarImage argument fails
    // the cast, is treated as size 0 and is rejected with error 114/207 rather than escaping as a
    // ClassCastException.
    List list = new ArrayList();
    list.add(_image);
    logger.methodBegin(list);
	try{
	  m_iImageWidth = ((PlanarImage)_image).getWidth();
	  m_iImageHeight = ((PlanarImage)_image).getHeight();
	}
	catch(Exception e)
	{
      logger.error(e);
      m_iImageWidth = 0;
	  m_iImageHeight = 0;
	}
    if((m_iImageWidth <= 0) || (m_iImageHeight <= 0))
    {
      logger.error("PrinterImageException: The image size value is 0 or negative numeral.");
      throw new PrinterImageException(
        114, 
        207, 
        "The image size value is 0 or negative numeral.");
    }  
    logger.methodEnd();
  }

  /**
   * Image値を指定の横幅に変換し、画素データを作成します。
   * 
   * @param int iWidth 
   * 			変換後の横幅[pixels](-11の場合は元の横幅)
   * @param float fHDPI 
   * 			縦方向の倍率
   * @exception PrinterImageException
   *            パラメータが不正な場合、または画素データの作成に失敗した場合
   * @exception JposException
   *             
   */
  public void convImageToPixels(int iWidth, float fHDPI)
  throws PrinterImageException, JposException
{
	// Scales from the current m_Image, not the original, and stores the result back. Example:
	// after a call with fHDPI 2, a second call with the same width still finds fHDPI != 1 and
	// doubles the height again; call resetImageInfo first to start from the original.
	List list = new ArrayList();
	list.add(iWidth);
	list.add(fHDPI);
	logger.methodBegin(list);
  
    // Image値が作成できるかをチェックします。
	if(m_Image == null){
	  logger.error("PrinterImageException: Did not create an Image instance.");
	  throw new PrinterImageException(
	      114, -1, "Did not create an Image instance.");
    }

   	// パラメータのチェックを行います。
	// 横幅変更されたImage値を作成します。
   	int iOtWidth = 0;
	// Cleared first so that a call failing validation leaves getRGB throwing instead of reading an
	// older pixel cache.
	m_Pixces = null;
	// -11 keeps the current width; any other value must be positive, or error 114/1004 names the
	// bad parameter.
	if(iWidth == -11)
	  iOtWidth = m_iImageWidth;
	else    
	{
	  if(iWidth <= 0){
		logger.error("PrinterImageException: iWidth");
	    throw new PrinterImageException(
	        114, 1004, "iWidth");
	  }
	  else
		iOtWidth = iWidth;
	}
	
	if(fHDPI <= 0){
      logger.error("PrinterImageException: fHDPI");
	  throw new PrinterImageException(
	      114, 1004, "fHDPI");
	}
	else
	{
	  if((iOtWidth != m_iImageWidth) || (fHDPI != 1.0F))
	  {
		//:JAIライブラリの使用
		float scaleX = (float)iOtWidth / (float)m_iImageWidth;
	    // scaleY follows scaleX to keep the aspect ratio, then multiplies by fHDPI. Example: a
	    // 400x300 image with iWidth 200 and fHDPI 2.0 gives scaleX 0.5 and scaleY 1.0, so the
	    // result is 200x300.
	    float scaleY = scaleX * fHDPI;
    	ParameterBlock pb = new ParameterBlock();
	    pb.addSource((PlanarImage)m_Image);
	    pb.add(scaleX);
    	pb.add(scaleY);
	    pb.add(0.0F);
    	pb.add(0.0F);
	    // Nearest-neighbour copies source pixel values without blending, which keeps colors exact
	    // for the match mode (type 1) of reduceColor.
	    pb.add(Interpolation.getInstance(Interpolation.INTERP_NEAREST));
    	RenderingHints hints = new RenderingHints(JAI.KEY_BORDER_EXTENDER,
	                                              BorderExtender.createInstance(1));
        // Width and height are read back from the scaled image below rather than computed from the
        // factors.
        m_Image = JAI.create("scale", pb, hints);
	   }
	  }
	 
	  try{
        m_iImageWidth = ((PlanarImage)m_Image).getWidth();
	    m_iImageHeight = ((PlanarImage)m_Image).getHeight();
	    // Renders the whole image once into a BufferedImage so that getRGB can read single pixels;
	    // any failure in this block becomes error 114.
	    m_Pixces = ((PlanarImage)m_Image).getAsBufferedImage();
	  }
	  catch(Exception e)
	  {
        logger.error("PrinterImageException: The image size value is illegal numeral.");
		throw new PrinterImageException(
    	    114, 
			"The image size value is illegal numeral.");
	  }
      // Rejected here after m_Image has already been replaced by the scaled image.
      if((m_iImageWidth <= 0) || (m_iImageHeight <= 0))
      {
        logger.error("PrinterImageException: The image size value is 0 or negative numeral.");
        throw new PrinterImageException(
        114, 
        "The image size value is 0 or negative numeral.");
      }  
	  logger.methodEnd();
  }

  /**
   * Reads from the BufferedImage cached by convImageToPixels; an out-of-range coordinate becomes
   * error 106 with the cause attached.
   */
  private int getRGB(int x, int y)
  throws PrinterImageException, JposException{
      // Image値が作成できるかをチェックします。
	  if(m_Pixces == null){
		logger.error("PrinterImageException: Did not create an Image instance.");
	    throw new PrinterImageException(
	      114, -1,
	        "Did not create an Image instance.");
	  }
	  int pixel = 0;
      try{
    	  pixel = ((BufferedImage)m_Pixces).getRGB(x,y);
      }catch(Exception e)
      {
        logger.error("PrinterImageException: The pixel data could not acquire. " + e);
        throw new PrinterImageException(
   	        106, 
   	        "The pixel data could not acquire." , e);
      }    
      // Masks off alpha so colors compare as 24-bit RGB: opaque white 0xFFFFFFFF becomes 0xFFFFFF,
      // matching the form of the values reduceColor receives in iColor.
      return pixel & 0xFFFFFF;
  }
  
  /**
   * Image値から2値の画素データを作成します。
   * 
   * @param int[] iColor 
   * 			印字色のRGB値とカスタムカラーのRGB値
   * @param int iRType
   *            モノクロ変換（0）<br>
   *            指定色との一致で変換（1）<br>
   *            誤差拡散を併用したディザ法で変換（3）<br>
   *            ディザ法で変換（4）
   * @exception PrinterImageException
   *            カラー設定が不正な場合
   * @exception JposException
   *             
   */
  public void reduceColor(int[] iColor, int iRType)
    throws PrinterImageException, JposException{
	    List list = new ArrayList();
	    list.add(iColor);
	    list.add(iRType);
	    logger.methodBegin(list);

	    // The public entry always packs from bit 7 of each row's first byte (shift 0).
	    reduceColor(iColor, iRType, 0);
	    logger.methodEnd();
  }
    
  /**
   * shift_ offsets the first pixel of every row inside its first byte, and out-of-range shifts
   * fall back to 0. Each row is packed on its own, so rows never share a byte. iColor must hold
   * one or two colors; anything else, including null, skips to the error at the end.
   */
  private void reduceColor(int[] iColor, int iRType, int shift_)
     throws PrinterImageException, JposException{
        List list = new ArrayList();
        list.add(iColor);
	    list.add(iRType);
        logger.methodBegin(list);
	  // カラーサイズのチェックを行います。
	  if((iColor != null) && 
	     ((iColor.length == 1) || (iColor.length == 2)))
	  {
      // Imageの色変換タイプを保持します。
      m_iReduceType = iRType;
      int iByteWidth;
      int iByteHeight;
	  // 画素データの配列を作成します。
      if((shift_ >= 8) || (shift_ < 0))
    	  shift_ = 0;
      // Bytes per row round up the pixels plus the leading offset. Example: width 10 with shift 0
      // gives (0+10+7)/8 = 2 bytes, the second holding pixels 8 and 9 in its top two bits; shift 3
      // gives 20/8 = 2 bytes, with pixel 0 at bit 4 of the first byte.
      iByteWidth = ((shift_ + m_iImageWidth) + 7) / 8;
      iByteHeight = m_iImageHeight;	
	  
  	  m_abyPrimaryImage = new byte[iByteHeight][iByteWidth];
	  // A second color of 0 counts as no custom color, so black cannot serve as the custom color
	  // and no custom plane is kept.
	  if(iColor.length > 1)
	    m_rgbCustomColor = iColor[1];
	  else
	    m_rgbCustomColor = 0;
	  if(m_rgbCustomColor != 0)
  	    m_abyCustom1Image = new byte[iByteHeight][iByteWidth];
	  else m_abyCustom1Image = null;
	  
	  int x;
	  int y;
      // k_shift[w] is the left shift for bit position w, 7 down to 0. Index 7 is never assigned
      // and keeps Java's default 0, putting the eighth pixel in the least significant bit.
      int[] k_shift = new int[8];
      k_shift[0] = 7;
	  k_shift[1] = 6;
	  k_shift[2] = 5;
	  k_shift[3] = 4;
	  k_shift[4] = 3;
	  k_shift[5] = 2;
	  k_shift[6] = 1;
	  int[] shift = k_shift;
	  // Mode 0 always discards the custom plane, even when a second color was given.
	  if(m_iReduceType == 0)
	  {
	    // モノクロ変換を行います。
	    m_abyCustom1Image = null;
   	    int vpwork;
	    int pwork;
		int vshift = shift_;
		int vshift_ = shift_ * -1;
	    for(y = 0; y < iByteHeight; y++)
		{
          // Each row restarts at bit position shift_ with pixel index w + pwork equal to 0. After
          // the first byte, vpwork drops to 0 and pwork advances by 8, so each later byte covers
          // the next eight consecutive pixels.
          vpwork = vshift;
		  pwork = vshift_;
	      for(x = 0; x < iByteWidth; x++)
	      {
		    int w;
		    int data = 0x00;
		    for(w = vpwork; w<8; w++)
		    {
			  // Bits past the last pixel stay 0, padding the final byte.
			  if((w + pwork) < m_iImageWidth)
			  {
				// checkMono returns 1 for dark pixels, so dark becomes a set bit in the primary
				// plane.
				data |= checkMono(getRGB((w + pwork),y)) << shift[w];
			  }    
			  else break;
		    }
		    vpwork = 0;
		    pwork += 8;
		    m_abyPrimaryImage[y][x] = (byte)data;
		  }
	    }
	  }
	  else{
	    // Mode 1 sets a bit only on an exact 24-bit match: with iColor[0] in the primary plane, or
	    // with the custom color in the custom plane; near colors are dropped.
	    if(m_iReduceType == 1){
	      // 指定色と一致する画素を変換します。
   		  int vpwork;
	      int pwork;
		  int vshift = shift_;
		  int vshift_ = shift_ * -1;
		  for(y = 0; y < iByteHeight; y++)
		  {
            vpwork = vshift;
		    pwork = vshift_;
	        for(x = 0; x < iByteWidth; x++)
	        {
 		      int data1 = 0x00;
		      int data2 = 0x00;
  		      for(int i = vpwork; i<8 && ((i + pwork) < m_iImageWidth); i++)
  		      {
  		        data1 |= ((getRGB((i + pwork),y) == iColor[0]) ? 1 : 0) << shift[i];
			    data2 |= ((getRGB((i + pwork),y) == m_rgbCustomColor) ? 1 : 0) << shift[i];
		      }
		      vpwork = 0;
		      pwork += 8;
		      m_abyPrimaryImage[y][x] = (byte)data1;
		      // data2 is built every time but stored only when a custom plane exists.
		      if(m_rgbCustomColor != 0)
		        m_abyCustom1Image[y][x] = (byte)data2;
		    }
		  }
	    }
	    else{
	      // Every mode other than 0 and 1 dithers against m_aiMask; only mode 3 allocates the
	      // error arrays, sized per pixel rather than per byte.
	      int iError[][] = null;
	      int iError2[][] = null;
	      if(m_iReduceType == 3){
	        // 誤差拡散用の配列を作成します。
		    iError = new int[m_iImageHeight][m_iImageWidth];
		    if(m_rgbCustomColor != 0)
		      iError2 = new int[m_iImageHeight][m_iImageWidth];
	      }
	      // iData receives one decision per plane from the dither helpers; its length (2 only with
	      // a custom color) tells them whether to make the custom decision.
	      int[] iData = new int[1];
	      if(m_rgbCustomColor != 0)
	        iData = new int[2];
	
	      for(y = 0; y < iByteHeight; y++)
          {
            int pwork = shift_ * -1;
            int vpwork = shift_;
            for(x = 0; x < iByteWidth; x++)
            {
		      int w;
		      int data1 = 0x00;
	          int data2 = 0x00;
   	          for(w = vpwork; w<8; w++)
	          {
			    if((w + pwork) < m_iImageWidth)
			    {
				  // Mode 4 uses the plain threshold overload. Every other mode here goes through
				  // the error-diffusion overload, which ignores error when the arrays are null, as
				  // they are for modes other than 3. The mask column is the bit position w, which
				  // equals x%8 only when shift_ is 0.
				  if(m_iReduceType != 4)
				    convRGBToCustomColorByDither(getRGB((w + pwork),y), iData, 
                                      m_aiMask[y%8][w], iError, iError2, w + pwork, y);
			      else
				    convRGBToCustomColorByDither(getRGB((w + pwork),y), iData, 
			                                  m_aiMask[y%8][w]);
		 	      data1 |= iData[0] << shift[w];
				  if(iData.length == 2)
				    data2 |= iData[1] << shift[w];
			    }    
			    else break;
	          }
		      vpwork = 0;
		      pwork += 8;
		      m_abyPrimaryImage[y][x] = (byte)data1;
		      // iData has length 2 exactly when m_rgbCustomColor is non-zero, which is also when
		      // m_abyCustom1Image was allocated.
		      if(iData.length == 2)
		        m_abyCustom1Image[y][x] = (byte)data2;
	        }
	      }
        }
      }
      logger.methodEnd();
	  return;
    }
    // Reached only when iColor is null or not of length 1 or 2; the planes and fields keep their
    // previous values.
    logger.error("PrinterImageException: Color setting is invalid.");
    throw new PrinterImageException(
       114, -1,
       "Color setting is invalid.");
  }
  
/* p=======================q 
 * | Imageから単色値を返します。   |
 * ｜0x000000 ==> 0x000001  ｜ 
 * ｜0xFFFFFF ==> 0x000000  ｜ 
 * v-----------------^ */
  private int checkMono (int rgb) {
    // Weights red 3, green 6 and blue 1, giving a sum from 0 to 2550. Example: gray 128 gives
    // 384+768+128 = 1280 and is not printed; gray 127 gives 1270 and is printed.
    int monoInt = 0;
    int rgbInt = rgb;

	//: BAND-RGBから値を取得します。
	int iB = (int)(rgbInt & 0x000000FF);
    int iG = (int)((rgbInt & 0x0000FF00) >> 8);
	int iR = (int)((rgbInt & 0x00FF0000) >> 16);
    monoInt = iR * 3 + iG * 6 + iB;
    monoInt = monoInt >= 1280 ? 0 : 1;
    return monoInt;
  }
  
/*
 * ディザ法でRGB値を印字色・カスタムカラーの値に変換します。
 */
 private void convRGBToCustomColorByDither(int rgb, int[] iData, int thresh_) {
     // Decides from one pixel and one mask value, with no state. Luminance 299R+587G+114B runs
     // from 0 to 255000, the same scale as the mask entries and as the channels multiplied by
     // 1000.
     List list = new ArrayList();
     list.add(rgb);
     list.add(iData);
     list.add(thresh_);
     logger.methodBegin(list);
     int i;
     
     // 戻りカラー値を0に設定します。	
	 for(i = 0; i < iData.length; i++)
	   iData[i] = 0;
	 // RGB値を取得します。
     int a1 = rgb & 0xff;
	 int a2 = (rgb & 0xff00) >> 8;
	 int a3 = (rgb & 0xff0000) >> 16;
	 // 輝度値を計算します。
     int y = ( 299*a3 + 587*a2 + 114*a1 );
	 a1 *= 1000;
	 a2 *= 1000;
	 a3 *= 1000;

    
     int thresh = thresh_;
	 int difference = 0;
     // With a custom color, the primary plane needs a luminance 75000 below the mask value.
     // Example: gray 100 (luminance 100000) against mask 128000 prints in one-color mode, but not
     // in two-color mode, where the limit is 53000.
     if(iData.length == 2)
    	 difference = 75000;
	 // 1色目の変換を行います。
     if(y < (thresh - difference)){
    	 iData[0] = 1; // 印字色で印字を行います。
     }
     else
    	 iData[0] = 0; // 非印字処理を行います。
     // 色数が2色以外ならば処理を終了します。
	 if(iData.length == 2){
	   // 2色目のチェックを行います。
	   int iBno2 = 0;
       int iGno2 = 0;
       int iRno2 = 0;

	   // The switch moves the custom color's channel into iRno2 and the other two channels into
	   // iGno2 and iBno2. Blue custom uses a1, green uses a2, and any other value, not only pure
	   // red, uses red a3.
	   switch(m_rgbCustomColor)
	   {
	     case 0x0000FF:
	   	   iBno2 = a2;
		   iGno2 = a3;
		   iRno2 = a1;
		   break;
		 case 0x00FF00: 
	   	   iBno2 = a3;
		   iGno2 = a1;
		   iRno2 = a2;
		   break;
		 default:
		   iBno2 = a1;
		   iGno2 = a2;
		   iRno2 = a3;
		   break;
	   }         
	   // カスタムカラー以外の成分が閾値未満で、カスタムカラー成分が閾値を超える場合
	   if((iGno2 < thresh) && (iBno2 < thresh))
	   {
	     // Custom ink wins when its channel is above the mask value and both other channels are
	     // below it, and it then also clears the primary bit. Example: red custom, pixel
	     // (200,20,20), mask 128000: 200000 > 128000 while 20000 < 128000, so custom is 1 and
	     // primary is 0.
	     if(iRno2 > thresh){
	       // カスタムカラーで印字を行います。
	   	   iData[1] = 1;
		   iData[0] = 0;
	     }
	     else{
	       iData[1] = 0;
		 }
	   }
	   else     
		 iData[1] = 0;
	    
	   // Any channel at or above the lowered threshold clears the primary bit, so only pixels dark
	   // in every channel print in the primary color.
	   if((a2 >= (thresh - difference)) || (a3 >= (thresh - difference)) || (a1 >= (thresh - difference))){
		  iData[0] = 0;
	   }
	}
	logger.methodEnd();
	return;
  }
 /*
  * 誤差拡散を併用したディザ法でRGB値を印字色・カスタムカラーの値に変換します。
  */
   private void convRGBToCustomColorByDither(int rgb, int[] iData, int thresh_,
		   int[][] iError, int[][] iError2, int x, int y) {
       // For the primary plane this works like the plain overload, but the mask value is first
       // lowered by the error stored for this pixel, and the leftover error is pushed to
       // neighbours through updateErrorDiffusion. b1..b3 keep the unscaled channels for the
       // per-channel luminance terms of the custom decision.
       List list = new ArrayList();
       list.add(rgb);
       list.add(iData);
       list.add(thresh_);
       list.add(iError);
       list.add(iError2);
       list.add(x);
       list.add(y);
       
       logger.methodBegin(list);
       int i;
       
       // 戻りカラー値を0に設定します。	
	   for(i = 0; i < iData.length; i++)
	     iData[i] = 0;
	   // RGB値を取得します。
       int a1 = rgb & 0xff;
	   int a2 = (rgb & 0xff00) >> 8;
	   int a3 = (rgb & 0xff0000) >> 16;
	   // 元データを保存します。
	   int b1 = a1;
	   int b2 = a2;
	   int b3 = a3;
	   // 輝度値を計算します。
       int y_ = ( 299*a3 + 587*a2 + 114*a1 );
	   a3 = a3 * 1000;
	   a2 = a2 * 1000;
	   a1 = a1 * 1000;
      
       int thresh = thresh_;
	   int difference = 0;
	   int difference2 = 0;
	   // 蓄積された誤差を取得します。
	   if((iError != null) && (iError.length != 0)){
         // Error left for this pixel by earlier pixels; in two-color mode without a second error
         // array, both errors are ignored.
         difference = iError[y][x];
		 if(iData.length == 2)
		 {
           if((iError2 != null) && (iError2.length != 0))
		     difference2 = iError2[y][x];
		   else difference = 0;
		 } 
	   }
       boolean bNo = false;
	   // Positive stored error lowers the threshold, making printing less likely; negative error
	   // raises it.
	   thresh -= difference;
	   // 1色目の変換を行います。
       if(y_ < thresh){
    	   iData[0] = 1; // 印字色で印字を行います。
		   bNo = true;
       }
       else
    	   iData[0] = 0; // 非印字処理を行います。
	   int iError_ = 0;
	   int iError2_ = 0;
	   // Half the gap between luminance and the adjusted threshold becomes the error to pass on.
	   // Example with no stored error: luminance 100000 against mask 128000 prints and yields
	   // (100000 - 128000)/2 = -14000, which raises the neighbours' thresholds.
	   iError_ = (y_ - thresh) / 2;
       // 色数が2色以外ならば2色目の処理を行いません。
	   if(iData.length == 2){
		   // 2色目のチェックを行います。
		  int y2_ = 0;
		  int yOther_ = 0;
		  int thresh_7 = 0;
		  int thresh_3 = 0;
	  
		  // The custom test splits luminance into the custom channel's term y2_ and the rest
		  // yOther_. It also splits the raw mask value thresh_ (in thousandths), not the adjusted
		  // thresh, by the same weights, each reduced by the stored custom error. Example: red
		  // custom, mask 128000: thresh_7 = 128*299 = 38272 and thresh_3 = 128*701 = 89728.
		  switch(m_rgbCustomColor)
		  {
		   case 0x0000FF:
			   y2_ = 114*b1;
			   yOther_ = 299*b3 + 587*b2;
   			   thresh_7 = (thresh_/1000) * 114;
			   thresh_3 = (thresh_/1000) * (587+299);
			   thresh_7 -= (difference2/1000) * 114;
			   thresh_3 -= (difference2/1000) * (587+299);
			   break;
	       case 0x00FF00:
	   	       y2_ = 587*b2;
	           yOther_ = 299*b3 + 114*b1;
			   thresh_7 = (thresh_/1000) * 587;
			   thresh_3 = (thresh_/1000) * (114+299);
			   thresh_7 -= (difference2/1000) * 587;
			   thresh_3 -= (difference2/1000) * (114+299);
			   break;
	       default:
	   	       y2_ = 299*b3;
		       yOther_ = 114*b1 + 587*b2;
	   		   thresh_7 = (thresh_/1000) * 299;
			   thresh_3 = (thresh_/1000) * (114+587);
			   thresh_7 -= (difference2/1000) * 299;
			   thresh_3 -= (difference2/1000) * (114+587);
			   break;
		  }         
		  // Compared against the threshold adjusted by the primary error, any bright channel
		  // clears the primary bit.
		  if((a1 >= (thresh)) || (a2 >= (thresh)) || (a3 >= (thresh)))
			  iData[0] = 0;
		  // Three outcomes. If the other channels are bright and the primary was not chosen above,
		  // nothing prints. Otherwise, if the custom term is at or below its share, the primary
		  // prints, overriding the line above. Otherwise the custom color prints alone. Example:
		  // pixel (200,20,20), red custom, mask 128000: yOther_ 14020 < 89728 and y2_ 59800 >
		  // 38272, so custom.
		  if(yOther_ >= thresh_3 && !bNo){
			 // カスタムカラーでは印字しません。
	    	 iData[1] = 0;
		  }
		  else if(y2_ <= thresh_7)
		  {
		   	 iData[0] = 1;
			 iData[1] = 0;
		  }
		  else
		  {
			 // カスタムカラーで印字を行います。
		     iData[1] = 1;
		   	 iData[0] = 0;
		  }
		  // The custom error is half the gap between the full luminance and the summed shares; for
		  // the example, (73820 - 128000)/2 = -27090.
		  iError2_ = (yOther_ + y2_ - (thresh_3 + thresh_7)) / 2;
       } 
  	   // Zero errors are not spread, and the arrays are null outside mode 3.
  	   if((iError != null) && (iError_ != 0))
   		 updateErrorDiffusion(iError, iError_, x, y);
 	   if((iError2 != null) && (iError2_ != 0))
		 updateErrorDiffusion(iError2, iError2_, x, y);
	 logger.methodEnd();
	 return;
   }
   /**
    * Damps the error by size before spreading it: within ±30000 it keeps 4/5, within ±90000 it
    * keeps 2/3, and beyond that 1/2. The weight is then split 7/16 right, 3/16 down-left, 5/16
    * down and 1/16 down-right.
    */
   private void updateErrorDiffusion(int[][] iError_, int difference, int x, int y)
   {
        List list = new ArrayList();
        list.add(iError_);
        list.add(difference);
	    list.add(x);
	    list.add(y);
        logger.methodBegin(list);
    	   // 誤差の大きさに応じて重みを求めます。
           int weight;
           if((difference <= 90000) && (difference >= -90000))
           {
        	  if((difference <= 30000) && (difference >= -30000)) 
        	    weight = difference * 4 / 5;
        	  else
        	    weight = difference * 2 / 3;
           }
           else
        	 weight = difference * 1 / 2;

    	   // 周囲の画素への誤差の配分を求めます。
    	   int iErrorRight = weight * 7 / 16;
    	   // Integer division truncates each share, so the parts can sum to less than the weight.
    	   // Example: difference 40000 gives weight 26666 and shares 11666, 4999, 8333 and 1666,
    	   // totalling 26664.
    	   int iErrorLeftDown = weight * 3 / 16;
    	   int iErrorCenterDown = weight * 5 / 16;
    	   int iErrorRightDown = weight * 1 / 16;
    	   try{
    		 // Bounds use row 0's length as the width and the row count as the height. Shares that
    		 // would fall outside the image are dropped, and pixels to the left on the same row,
    		 // already decided, never receive error.
    		 if(x < (iError_[0].length - 1))
      		  iError_[y][x + 1] = iError_[y][x + 1] + iErrorRight;
    		 if((x != 0) && (y < (iError_.length - 1)))
     		  iError_[y + 1][x - 1] = iError_[y + 1][x - 1] + iErrorLeftDown;
    		 if(y < (iError_.length - 1))
     		  iError_[y + 1][x] = iError_[y + 1][x] + iErrorCenterDown;
    		 if((x < (iError_[0].length - 1)) && (y < (iError_.length - 1)))
      		 iError_[y + 1][x + 1] = iError_[y + 1][x + 1] + iErrorRightDown;
    	   }
           catch(Exception e)
           {
              // Any indexing failure is only logged; this pixel's decision has already been made.
              logger.error(e);  
    	   }
    	   logger.methodEnd();
   }
  
  /**
   * 印字色の画素データから<br>
   * ビットごとのチャンネルデータを返します。
   * 
   * @return byte[][] 
   *            各ビットごとのチャンネルデータ
   */
  public byte[][] getPrimaryColorData(){

    // Returns a row-by-row copy, so callers may change it without touching the stored plane; null
    // until reduceColor has run, or after clear.
    logger.methodBegin(null);
    // データがない時
    if(m_abyPrimaryImage == null)
    {
      logger.methodEnd(null);
      return null;
    }
	// 値を取得します。
	byte[][] work = new byte[m_abyPrimaryImage.length][m_abyPrimaryImage[0].length];
    for(int i = 0; i<m_abyPrimaryImage.length; i++)
    {
      System.arraycopy(m_abyPrimaryImage[i], 0, work[i], 0, 
          m_abyPrimaryImage[i].length);
    }
	logger.methodEnd(work);
	return work;
  }    

  /**
   * カスタムカラーの画素データから<br>
   * ビットごとのチャンネルデータを返します。
   * 
   * @return byte[][] 
   *            各ビットごとのチャンネルデータ
   */
  public byte[][] getCostom1ColorData(){

    // Also null when the last reduceColor ran in mode 0 or without a non-zero second color.
    logger.methodBegin(null);
    // データがない時
    if(m_abyCustom1Image == null)
    {
      logger.methodEnd(null);
      return null;
    }
	// 値を取得します。
	byte[][] work = new byte[m_abyCustom1Image.length][m_abyCustom1Image[0].length];
	
    for(int i = 0; i<m_abyCustom1Image.length; i++)
    {
      System.arraycopy(m_abyCustom1Image[i], 0, work[i], 0, 
          m_abyCustom1Image[i].length);
    }
     
    logger.methodEnd(work);  
    return work;
  }    
  
  /**
   * 図形の横幅を返します。
   * 
   * @return int 
   *            図形ファイルの横幅[dots]
   */
  public int getWidth(){
	// After convImageToPixels this is the scaled width in pixels, not the byte width of the
	// planes.
	logger.methodBegin(null);
	logger.methodEnd(m_iImageWidth);
	return m_iImageWidth;
  }

  /**
   * 図形の縦幅を返します。
   * 
   * @return int 
   *            図形ファイルの縦幅[dots]
   */
  public int getHeight(){
	// Likewise the scaled height, which equals the number of rows in each plane.
	logger.methodBegin(null);
	logger.methodEnd(m_iImageHeight);
    return m_iImageHeight;
  }

 
}
