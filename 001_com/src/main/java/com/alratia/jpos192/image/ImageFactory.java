package com.alratia.jpos192.image;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * This class initializes specific Image class depending on specified file 
 * type.
 * 
 */
public class ImageFactory {

    /** The logger */
    static JposLogger logger = (JposLogger)JposLogger.getLogger(ImageFactory.class.getName());

	
    /**
     * Constructs a ImageFactory object.
     */
    public ImageFactory(){

    }

    /**
     * Create the image class based on the file type.
     * @param iFileType File type of the image.
     * @return class BaseImage object.
     */
    public BaseImage create(int iFileType){    
    	// Each call builds a new instance, so state such as alignment or a stored printing command
    	// is not shared between the results of separate calls. Any type other than 1, 2 or 257
    	// gives null.
    	List<Object> list = new ArrayList<Object>();
    	list.add(iFileType);
    	logger.methodBegin(list);
        BaseImage baseImage = null;
        
        switch (iFileType) {
            case 1:// Single-height Column, Double-height Column
                baseImage = new ColumnImage();
                break;
            case 2:// raster
                baseImage = new RasterImage();
                break;
            case 257:// download
                baseImage = new DownloadColumnImage();
                break;
            default:
            	logger.methodEnd(baseImage);
                return null;
        }

    	logger.methodEnd(baseImage);
        return baseImage;
    }
}
