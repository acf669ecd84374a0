/*
 * Base class for a printer's communication port that keeps the port name, settings and index and
 * turns raw status replies into boolean printer flags. Status bytes given to parseData go to one
 * of two bit decoders, chosen by reply length. Each decoder writes its flags through setters, and
 * callers read them back through the is* and get* methods. Many flags have a public pre* twin that
 * initPrintStatus resets. Decoding depends on two settings held here: the cash drawer signal
 * polarity and the device class name.
 */
package com.alratia.jpos192.comm;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public abstract class ByCommPort implements ByICommPort, Cloneable {
	
	/**
	 * One static logger is shared by every port instance; methodBegin and methodEnd bracket the
	 * constructor and the logged setters, with their arguments passed as a list.
	 */
	static JposLogger logger = (JposLogger) JposLogger.getLogger(ByCommPort.class.getName());
	 
	 /**
	  * Only stores the name and settings and opens nothing; portIndex stays 0 until setPortIndex,
	  * and deviceClassName stays null until setDeviceClassName.
	  */
	 public ByCommPort(String portName_, String portSettings_) throws BySharedPortException {
		 
		 List<Object> list = new ArrayList<Object>();
		 list.add(portName_);
		 list.add(portSettings_);
		 logger.methodBegin(list);
		 this.portName = portName_;
		 this.portSettings = portSettings_;
		 
		 logger.methodEnd();
	}  

	/**
	 * Reads length bytes of a reply (firmware version and the like) into byteData, unparsed.
	 */
	public abstract boolean readFromPort2(byte[] byteData, int length) throws BySharedPortException;

	/**
	 * Subclasses define how the initial status bytes are applied; setIniASBStatus further down
	 * keeps a separate array in this class.
	 */
	public abstract void setIniStatus(byte[] iniStatus) throws BySharedPortException;

	/**
	 * Reopens the port after close; ports that cannot reopen leave it closed.
	 */
	public boolean open() throws BySharedPortException {
		// The base implementation touches nothing and reports failure, so a port type that does
		// not override it is always left closed.
		return false;
	}

	/**
	 * Only ports whose native library tracks a firmware update carry this flag.
	 */
	public void setFlagUpdateFirmware(boolean flagUpdateFirmware) throws BySharedPortException {
	}

	/**
	 * Like setFlagUpdateFirmware, the base version ignores its argument.
	 */
	public void setFlagUpdateFirmwareJni(boolean flagUpdateFirmware) throws BySharedPortException {
	}

	/**
	 * A shallow copy, used only for its pre* flags.
	 */
	public ByCommPort copyFlags() {
		try {
			// Object.clone copies the fields shallowly, so the copy shares the dataTemp and
			// iniASBStatus arrays with this port; the class implements Cloneable, so the catch
			// only fires if a subclass clone throws.
			return (ByCommPort) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getPortIndex() {
		    return portIndex;
	}
	  
	/**
	 * Sets the live flags to an idle state: cover true, printer line true, errors and paper flags
	 * false. Only the cash drawer flag is set through its field here, so precashDrawStatus is not
	 * touched by its setter.
	 */
	protected void initPrintStatus() {
		    setCoverStatus(true);
		    setCutError(false);
		    setHasAutoRenewError(false);
		    setHasRenewError(false);
		    setMarkError(false);
		    setPaperEmpty(false);
		    setPaperNearEmpty(false);
		    setPressFeed(false);
		    setPrinterLine(true);
		    cashDrawStatus = false;
		    precashDrawStatus = false;
		    precoverStatus = false;
		    precutError = false;
		    preisHasAutoRenewError = false;
		    preisHasRenewError = false;
		    preisMarkError = false;
		    preisPressFeed = false;
		    // The pre flag for paper empty starts true even though the live paperEmpty flag is set
		    // false above. locoMotiveError, powerOn and the live jam, voltage and auto-paper flags
		    // are left as they were.
		    prepaperEmpty = true;
		    prepaperNearEmpty = false;
		    prePrintLine = true;
		    prePowerOn = true;
		    preJamPaperError = false;
		    preVoltageInvalid = false;
		    prePaperStationJam = false;
		    prePRSTJam = false;
		    preAutoPaperOn = false;
		    prePaperBosseyed = false;
		    prePaperDoubleFaced = false;
	}
	  
	public boolean isCashDrawStatus() {
		    return cashDrawStatus;
	}
	  
	public boolean isCoverStatus() {
		    return coverStatus;
	}
	  
	public boolean isCutError() {
		    return cutError;
	}
	  
	public boolean isHasAutoRenewError() {
		    return isHasAutoRenewError;
	}
	  
	public boolean isHasRenewError() {
		    return isHasRenewError;
	}
	  
	public boolean isMarkError() {
		    return isMarkError;
	}
	  
	public boolean isPaperEmpty() {
		    return paperEmpty;
	}
	  
	public boolean isPaperNearEmpty() {
		    return paperNearEmpty;
	}
	  
	public boolean isPressFeed() {
		    return isPressFeed;
	}
	  
	public boolean isPrinterLine() {
		    return printerLine;
	}
	  
	public boolean isLocoMotiveError() {
		    return locoMotiveError;
	}
	  
	// Status replies of 4 or 8 bytes use different bit layouts; other lengths are ignored
	protected void parseData(byte[] data) {
		      // Checking the length first also keeps every index the decoders read in range:
		      // parseData4 reads bytes 0 to 2, and parseData8 reads bytes 0, 1 and 5.
		      if(data.length == 4) {
		        parseData4(data);
		      } else if(data.length == 8) {
		        parseData8(data);
		      }
	}
	  
	 /**
	  * Each tested bit sets its flag true when present and false when absent, so every flag it
	  * handles is overwritten on each call. For example, data[0] = 0x06 gives coverStatus false,
	  * paperEmpty true and paperNearEmpty false.
	  */
	 private void parseData8(byte[] data) {
		    // The byte is sign-extended to int before masking, but a single-bit mask such as 0x80
		    // still yields exactly the mask value when the bit is set.
		    if ((data[0] & 0x2) == 2) {
		      setCoverStatus(false);
		    } else {
		      setCoverStatus(true);
		    }
		    if ((data[0] & 0x1) == 1) {
		      setPaperNearEmpty(true);
		    } else {
		      setPaperNearEmpty(false);
		    }
		    if ((data[0] & 0x4) == 4) {
		      setPaperEmpty(true);
		    } else {
		      setPaperEmpty(false);
		    }
		    if ((data[0] & 0x10) == 16) {
		      setCutError(true);
		    } else {
		      setCutError(false);
		    }
		    if ((data[0] & 0x8) == 8) {
		      setHasAutoRenewError(true);
		    } else {
		      setHasAutoRenewError(false);
		    }
		    if ((data[1] & 0x8) == 8) {
		      setMarkError(true);
		    } else {
		      setMarkError(false);
		    }
		    if ((data[0] & 0x20) == 32) {
		      setJamPaperError(true);
		    } else {
		      setJamPaperError(false);
		    }
		    
		    if ((data[0] & 0x80) == 128) {
		      setVoltageInvalid(true);
		    } else {
		      setVoltageInvalid(false);
		    }
		    
		    if ((data[1] & 0x2) == 2) {
		      setPaperStationJam(true);
		    } else {
		      setPaperStationJam(false);
		    }
		    
		    if ((data[1] & 0x4) == 4) {
		      setpRSTJam(true);
		    } else {
		      setpRSTJam(false);
		    }
		    
		    if ((data[1] & 0x10) == 16) {
		      setAutoPaperOn(true);
		    } else {
		      setAutoPaperOn(false);
		    }
		    
		    // Byte 5 is the only byte of the 8-byte reply that this method reads beyond the first
		    // two.
		    if ((data[5] & 0x80) == 128) {
			      setPaperNearEndStopPrintStatus(true);
			    } else {
			      setPaperNearEndStopPrintStatus(false);
			    }
		    
		    // The two paper flags are always set as opposites, so after an 8-byte reply exactly
		    // one of them is true.
		    if ((data[5] & 0x08) == 8) {
			      setPaperBosseyed(false);
			      setPaperDoubleFaced(true);
			    } else {
			      setPaperBosseyed(true);
			      setPaperDoubleFaced(false);
			    }
		    
	}
	  
	 private byte[] dataTemp = new byte[8];
	 private boolean cashDrawStatus;
	 /**
	  * Of the pre* fields, only precashDrawStatus is updated by a setter in this class, which
	  * copies the old value into it. The others change only through initPrintStatus or by direct
	  * assignment, since they are public.
	  */
	 public boolean precashDrawStatus;
	 private boolean coverStatus;
	 public boolean precoverStatus;
	 private boolean cutError;
	 public boolean precutError;
	 private boolean isHasAutoRenewError;
	 public boolean preisHasAutoRenewError;
	 private boolean isHasRenewError;
	 public boolean preisHasRenewError;
	 private boolean isMarkError;
	 public boolean preisMarkError;
	 private boolean isPressFeed;
	 public boolean preisPressFeed;
	 private boolean paperEmpty;
	 public boolean prepaperEmpty;
	 private boolean paperNearEmpty;
	 public boolean prepaperNearEmpty;
	 private boolean locoMotiveError;
	 public boolean preLocoMotiveError;
	 private int portIndex;
	 protected String portName;
	 protected  String portSettings;
	 private boolean printerLine;
	 public boolean prePrintLine;
	 private boolean powerOn;
	 public boolean prePowerOn;
	 /**
	  * Unlike parseData8, this layout puts the cover at bit 0x20 of byte 0 and reads paper state
	  * from byte 2. It also updates the printer line, cash drawer, press-feed, renew and
	  * locomotive flags.
	  */
	 private void parseData4(byte[] data) {
		 
		    if ((data[0] & 0x20) == 32) {
		    	
		      setCoverStatus(false);
		    } else {
		      setCoverStatus(true);
		    }
		    // Both bits of the mask must be set: data[2] = 0x01 gives 0x01 & 0x3 = 1, which is not
		    // 3, so near-empty stays false. Paper empty below needs both bits of 0xC in the same
		    // way.
		    if ((data[2] & 0x3) == 3) {
		      setPaperNearEmpty(true);
		    } else {
		      setPaperNearEmpty(false);
		    }
		    if ((data[2] & 0xC) == 12) {
		      setPaperEmpty(true);
		    } else {
		      setPaperEmpty(false);
		    }
		    if ((data[1] & 0x8) == 8) {
		      setCutError(true);
		    } else {
		      setCutError(false);
		    }
		    
		    if ((data[0] & 0x8) == 8) {
		      setPrinterLine(false);
		    } else {
		      setPrinterLine(true);
		    }
		    
		    // the drawer signal polarity depends on drawerOpenedOnSignalLow
		    if ((data[0] & 0x4) == 4) {
		      // With the default drawerOpenedOnSignalLow false, data[0] = 0x04 makes
		      // cashDrawStatus true; with the setting true, the same byte makes it false.
		      setCashDrawStatus(!drawerOpenedOnSignalLow);
		    } else {
		    	setCashDrawStatus(drawerOpenedOnSignalLow);
		    }
		    
		    if ((data[0] & 0x40) == 64) {
		      setPressFeed(true);
		    } else {
		      setPressFeed(false);
		    }
		    
		    if ((data[1] & 0x20) == 32) {
		      setHasRenewError(true);
		    } else {
		      setHasRenewError(false);
		    }
		    
		    if ((data[1] & 0x40) == 64) {
		      setHasAutoRenewError(true);
		    } else {
		      setHasAutoRenewError(false);
		    }
		    
		    if ((data[1] & 0x1) == 1) {
		      setMarkError(true);
		    } else {
		      setMarkError(false);
		    }
		    
		    if ((data[1] & 0x4) == 4) {
			      setLocoMotiveError(true);
			    } else {
			      setLocoMotiveError(false);
			    }
		    
		    // setDeviceClassName must be called before a 4-byte reply is parsed, because equals is
		    // called on the stored name. For any other model the two paper flags keep their
		    // previous values.
		    if (deviceClassName.equals("BTP-R990")) {
			      if ((data[2] & 0x10) == 16) {
			        setPaperBosseyed(false);
			        setPaperDoubleFaced(true);
			      } else {
			        setPaperBosseyed(true);
			        setPaperDoubleFaced(false);
			      }
		    }
		    
	}
	 
	 
	 /**
	  * Saving the old value before overwriting it lets callers compare precashDrawStatus with
	  * cashDrawStatus to see whether the drawer changed on the last parse.
	  */
	 protected void setCashDrawStatus(boolean cashDrawStatus) {
	    precashDrawStatus = this.cashDrawStatus;
	    this.cashDrawStatus = cashDrawStatus;
	  }
	  
	  protected void setCoverStatus(boolean coverStatus) {
	    this.coverStatus = coverStatus;
	  }
	  
	  protected void setCutError(boolean cutError) {
	    this.cutError = cutError;
	  }
	  
	  protected void setHasAutoRenewError(boolean isHasAutoRenewError) {
	    this.isHasAutoRenewError = isHasAutoRenewError;
	  }
	  
	  protected void setHasRenewError(boolean isHasRenewError) {
	    this.isHasRenewError = isHasRenewError;
	  }
	  
	  protected void setMarkError(boolean isMarkError) {
	    this.isMarkError = isMarkError;
	  }
	  
	  protected void setPaperEmpty(boolean paperEmpty) {
	    this.paperEmpty = paperEmpty;
	  }
	  
	  protected void setPaperNearEmpty(boolean paperNearEmpty) {
	    this.paperNearEmpty = paperNearEmpty;
	  }
	  /**
	   * parseData8 updates voltageInvalid but never preVoltageInvalid, which changes only through
	   * this setter or initPrintStatus.
	   */
	  public boolean isPreVoltageInvalid() {
			return preVoltageInvalid;
		}

		public void setPreVoltageInvalid(boolean preVoltageInvalid) {
			this.preVoltageInvalid = preVoltageInvalid;
		}

		public void setVoltageInvalid(boolean voltageInvalid) {
			this.voltageInvalid = voltageInvalid;
		}
		
		  
		  public void setPaperStationJam(boolean paperStationJam) {
			    this.paperStationJam = paperStationJam;
		  }
		  
		  public void setpRSTJam(boolean pRSTJam) {
			    this.pRSTJam = pRSTJam;
		  }
		  
		  public void setAutoPaperOn(boolean autoPaperOn) {
			    this.autoPaperOn = autoPaperOn;
		  }
	  /**
	   * The index is logged like the constructor arguments; nothing in this class checks its
	   * range.
	   */
	  public void setPortIndex(int portIndex) {
			List<Object> list = new ArrayList<Object>();
			list.add(portIndex);
			logger.methodBegin(list);
		    this.portIndex = portIndex;
		    logger.methodEnd();
	  }
	  
	  protected void setPressFeed(boolean isPressFeed) {
	    this.isPressFeed = isPressFeed;
	  }
	  
	  protected void setPrinterLine(boolean printerLine) {
		    this.printerLine = printerLine;
		  }
	  
	  public void setLocoMotiveError(boolean locoMotiveError) {
		    this.locoMotiveError = locoMotiveError;
		  }
	  
	  /**
	   * Neither decoder touches powerOn, so it changes only through this setter and is false until
	   * it is first called.
	   */
	  protected void setPowerStatus(boolean powerOn_) {
		    powerOn = powerOn_;
		  }
	  
	  public boolean getPowerOn() {
		    return powerOn;
		  }
	  
	  public boolean isJamPaperError() {
			return jamPaperError;
		  }
	  
	  public boolean isPaperStationJam() {
			return paperStationJam;
		  }
	  
	  public boolean ispRSTJam() {
			return pRSTJam;
		  }
	  
	  public boolean isPrePRSTJam() {
			return prePRSTJam;
		  }
	  
	  public boolean isAutoPaperOn() {
			return autoPaperOn;
		  }

		public boolean isVoltageInvalid() {
			return voltageInvalid;
		  }
		
		public void setJamPaperError(boolean jamPaperError) {
	        this.jamPaperError = jamPaperError;
	      }

		/**
		 * This flag has no pre* twin, initPrintStatus does not reset it, and only an 8-byte reply
		 * sets it, from bit 0x80 of byte 5.
		 */
		public boolean isPaperNearEndStopPrintStatus() {
			return paperNearEndStopPrintStatus;
		}
		
		  
		  public void setPaperNearEndStopPrintStatus(boolean paperNearEndStopPrintStatus) {
		        this.paperNearEndStopPrintStatus = paperNearEndStopPrintStatus;
		  }

		public boolean isPaperBosseyed() {
			return paperBosseyed;
		}
		
		public void setPaperBosseyed(boolean paperBosseyed) {
			this.paperBosseyed = paperBosseyed;
		}

		public boolean isPaperDoubleFaced() {
			return paperDoubleFaced;
		}
		
		public void setPaperDoubleFaced(boolean paperDoubleFaced) {
			this.paperDoubleFaced = paperDoubleFaced;
		}
		
		
		protected String getPortName()
		  {
		    return portName;
		  }

		  protected void setPortName(String newName) {
			  List<Object> list = new ArrayList<Object>();
			  list.add(newName);
			  logger.methodBegin(list);
			  portName = newName;
			  logger.methodEnd();
		  }
		  
		  public boolean isDrawerOpenedOnSignalLow() {
			    return drawerOpenedOnSignalLow;
		  }

		  public void setDrawerOpenedOnSignalLow(boolean drawerOpenedOnSignalLow) {
			    this.drawerOpenedOnSignalLow = drawerOpenedOnSignalLow;
		  }
		  
		  //初始化标签检测信息
		  public void setIniASBStatus(byte[] iniASBStatus) {
			    // The array reference is stored as given, so later changes the caller makes to
			    // that array are seen through getIniASBStatus.
			    this.iniASBStatus = iniASBStatus;
		  }
		  
		  public byte[] getIniASBStatus() {
			    return iniASBStatus;
		  }
		  
		  public void setDeviceClassName(String deviceClassName) {
		    	this.deviceClassName = deviceClassName;
		    }
		  
		    /**
		     * False by default, so a set drawer bit 0x04 in a 4-byte reply reads as an open
		     * drawer.
		     */
		    private boolean drawerOpenedOnSignalLow = false;
			private byte[] iniASBStatus;
			private boolean jamPaperError;
			public boolean preJamPaperError;
			private boolean voltageInvalid;
			public boolean preVoltageInvalid;
			private boolean paperStationJam;
			public boolean prePaperStationJam;
			private boolean pRSTJam;
			public boolean prePRSTJam;
			private boolean autoPaperOn;
			public boolean preAutoPaperOn;
			private boolean paperNearEndStopPrintStatus;
			private boolean paperBosseyed;
			public boolean prePaperBosseyed;
			private boolean paperDoubleFaced;
			public boolean prePaperDoubleFaced;
			private String deviceClassName;
}
