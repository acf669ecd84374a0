package com.alratia.jpos192.statistics;

import com.alratia.jpos192.logger.JposLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import jpos.JposConst;
import jpos.JposException;

/**
 * <p>
 * The class CommonStatistics is the parent class of all statistics instances.
 * This class maintains the data of the statistics of a instance.
 */
public class CommonStatistics implements JposConst {
    /**
     * A variable store a array index.
     */
    protected int m_iIndex;

    /**
     * A variable store a uPOS version.
     */
    protected String m_strUPOSVersion;

    /**
     * A variable store a manufacturer name.
     */
    protected String m_strManufacturerName;

    /**
     * A variable store a physical device name.
     */
    protected String m_strPhDeviceame;

    /**
     * A variable store a device name.
     */
    protected String m_strDeviceName;

    /**
     * A variable store a serial number.
     */
    protected String m_strSerialNumber;

    /**
     * A variable store a firmware version.
     */
    protected String m_strFirmVersion;

    /**
     * A variable store a manufacture date.
     */
    protected String m_strManufactureDate;

    /**
     * A variable store a device revision.
     */
    protected String m_strDevRivision;

    /**
     * A variable store a interface name.
     */
    protected String m_strInterFaceName;

    /**
     * A variable store a name of save data file.
     */
    protected String m_strSaveFileName;

    /**
     * It store the group names (save file names) in use.
     */
    private static Vector g_vGroupName = new Vector(1);

    /**
     * It store the created instance to manage a number of instances.
     */
    private static Vector g_vDeviceStatistics = new Vector(1);

    /**
     * It stores properties for accessing to the statistics information.
     * Properties is included in the group.
     */
    protected static volatile StatisticsProps m_props[] = new StatisticsProps[1];

    /**
     * Lock guarding m_props. It stays the same object when m_props is replaced.
     */
    private static final Object g_propsLock = new Object();

    /**
     * It is a counter of the opened instance.
     */
    protected int m_iOpenCounter;

    /**
     * It is a flag to indicate the occurrence of the communication error.
     */
    protected boolean m_commErrorFlag;

    /**
     * A variable store the XML file path.
     */
    protected String m_xmlDir;

    /**
     * A variable represent the lock status of data.<br>
     * If the statistics data is locked, this variable is true.
     */
    protected boolean m_dataLock;

    /**
     * Logger of this class.
     */
    static JposLogger logger = (JposLogger) JposLogger.getLogger(CommonStatistics.class.getName());

    /**
     * The constructor.<br>
     * Initialize a state of entity.
     */
    protected CommonStatistics() {
        logger.methodBegin(null);
        // m_iIndex stays -1 until instance() assigns a property slot, and every method that
        // indexes m_props needs that assignment first. m_xmlDir stays empty until init.
        m_iIndex = -1;
        m_strUPOSVersion = null;
        m_strManufacturerName = null;
        m_strPhDeviceame = null;
        m_strDeviceName = null;
        m_strSerialNumber = null;
        m_strFirmVersion = null;
        m_strManufactureDate = null;
        m_strDevRivision = null;
        m_strInterFaceName = null;
        m_strSaveFileName = null;
        m_iOpenCounter = 0;
        m_commErrorFlag = false;
        m_xmlDir = new String();
        m_dataLock = false;
        logger.methodEnd();
    }

    /**
     * It was called from the opening of an instance.<br>
     * It returns an instance at the suitable group with designated device name.
     * <p>
     *
     * @param category the category of the device.
     * @param phDeviceName the physical device name.
     * @param serialNumber the serial number.
     * @return the designated device instance.
     */
    public static synchronized CommonStatistics instance(String category, String phDeviceName, String serialNumber) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(phDeviceName);
        param.add(serialNumber);
        logger.methodBegin(param);
        CommonStatistics pDS = null;// It will return

        // The save file key is group, device and serial joined by dots. Group "G", device "P" and
        // serial "S" give "G.P.S"; an empty serial gives "G.P". serialNumber must not be null.
        CategoryGroup group = new CategoryGroup(phDeviceName);
        String grpName = group.getCategoryGroup(category);
        String saveFileName = grpName + "." + phDeviceName;
        if (!serialNumber.equals("")) {
            saveFileName = saveFileName + "." + serialNumber;
        }
        // g_vGroupName and g_vDeviceStatistics are parallel: the key at an index belongs to the
        // instance at the same index. Both are appended here and removed together in close. A
        // known key returns the existing instance with its open count raised.
        int index = g_vGroupName.indexOf(saveFileName);
        if (index == -1) {
            try {
                Class cl = Class.forName("com.alratia.jpos192.statistics.CommonStatistics");
                pDS = (CommonStatistics) cl.newInstance();
                pDS.m_strDeviceName = phDeviceName;
                pDS.m_strSerialNumber = serialNumber;
                pDS.m_strSaveFileName = saveFileName;
                // Property slot allocation runs while holding the property lock.
                synchronized (g_propsLock) {
                    try {
                        StatisticsProps pSp = new StatisticsProps();
                        pSp.readStatisticsProps(group.getCategorys(grpName), phDeviceName);
                        pDS.m_iIndex = addProps(pSp);
                    } catch (JposException pe) {
                        // If the properties cannot be read, null is returned and nothing is
                        // registered, so a later call with the same key tries again.
                        logger.jposError(pe + "");
                        pDS = null;
                        logger.methodEnd(pDS);
                        return pDS;
                    }
                }
                g_vGroupName.addElement(saveFileName);
                g_vDeviceStatistics.addElement(pDS);
                // The first open starts the count at 1. close frees the slot when the count
                // returns to 0.
                pDS.m_iOpenCounter = 1;
            } catch (Exception e) {
                logger.error(e);
                pDS = null;
            }
        } else {
            pDS = (CommonStatistics) (g_vDeviceStatistics.elementAt(index));
            pDS.m_iOpenCounter++;
        }
        logger.methodEnd(pDS);
        return pDS;
    }

    /**
     * This method is called in the normal case GROUP including self is not
     * found. In this case, the new GROUP is added.
     * <p>
     *
     * @param pProp
     *            the properties of the new GROUP.
     * <p>
     *
     * @return index of new GROUP added
     */
    private static int addProps(StatisticsProps pProp) {
        List<Object> param = new ArrayList<Object>();
        param.add(pProp);
        logger.methodBegin(param);
        int sz;
        // The initial single-slot array is still empty, so it is recreated with one slot and the
        // entry goes to index 0.
        if (m_props[0] == null && m_props.length <= 1) {
            sz = 0;
            m_props = new StatisticsProps[sz + 1];
        } else {
            // The first slot freed by close is reused, e.g. [A, null, C] gives index 1.
            for (int i = 0; i < m_props.length; i++) {
                if (m_props[i] == null) {
                    m_props[i] = pProp;
                    logger.methodEnd(i);
                    return (i);
                }
            }
            // not found
            sz = m_props.length;
            StatisticsProps[] pProps = new StatisticsProps[sz + 1];
            for (int i = 0; i < m_props.length; i++) {
                pProps[i] = m_props[i];
            }
            m_props = pProps;
        }
        // added
        m_props[sz] = pProp;
        logger.methodEnd(sz);
        return sz;
    }

    /**
     * Sets the device information to the statistics properties.
     * <p>
     *
     * @param deviceVersion
     *            the version of the device.
     * @param manufacturerName
     *            a manufacturer name of the device.
     * @param phDeviceName
     *            the physical device name.
     * @param firmVersion
     *            the version of firmware.
     * @param devRevision
     *            the revision of the device.
     * @param manufactureDate
     *            the manufacture date of the device.
     * @param logicalDeviceNum
     *            the index of the interface type.
     *            <p>
     * @throws JposException
     *             declared for subclasses.
     */
    public void init(int deviceVersion, String manufacturerName, String phDeviceName, String firmVersion,
                     String devRevision, String manufactureDate, int logicalDeviceNum) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(deviceVersion);
        param.add(manufacturerName);
        param.add(phDeviceName);
        param.add(firmVersion);
        param.add(devRevision);
        param.add(manufactureDate);
        param.add(logicalDeviceNum);
        logger.methodBegin(param);
        // deviceVersion needs at least 4 digits, otherwise substring throws
        // StringIndexOutOfBoundsException. For example, 1014000 gives "1" + "." + parseInt("014")
        // = "1.14", dropping the leading zero.
        String work = new String(Integer.toString(deviceVersion));
        m_strUPOSVersion = new String(work.substring(0, 1) + "." + Integer.parseInt(work.substring(1, 4)));
        m_strManufacturerName = new String(manufacturerName);
        m_strPhDeviceame = new String(phDeviceName);
        m_strFirmVersion = new String(firmVersion);
        m_strDevRivision = new String(devRevision);
        m_strManufactureDate = new String(manufactureDate);
        // logicalDeviceNum indexes this table. Indexes 3 and 5 both give "Network", and any value
        // outside 0..5 leaves the name empty.
        String[] intConnections = {"RS232", "Parallel", "USB", "Network", "Other", "Network"};
        m_strInterFaceName = new String();
        if (logicalDeviceNum >= 0 && intConnections.length > logicalDeviceNum) {
            m_strInterFaceName = intConnections[logicalDeviceNum];
        }

        // Preparing output directory
        String work1 = System.getProperty("java.home");
        String fs = System.getProperty("file.separator");
        // Save files live under <java.home>/lib/alratia/xml. A SecurityException from mkdirs is
        // only logged.
        m_xmlDir = work1 + fs + "lib" + fs + "alratia" + fs + "xml";
        File fd = new File(m_xmlDir);
        try {
            fd.mkdirs();
        } catch (SecurityException e) {
            logger.error("SecurityException: " + e);
        }

        // Set the start time from which working time is measured.
        startHoursPowerdCount();
        logger.methodEnd();
    }

    /**
     * Notify to close the instance. It is called on close() of the instance.
     * <p>
     */
    public synchronized void close() {
        logger.methodBegin(null);
        // Never opened, or already fully closed: nothing to do.
        if (m_iOpenCounter == 0) {
            logger.methodEnd();
            return;
        }
        synchronized (g_propsLock) {
            // The slot has already been freed, so the counter is left unchanged.
            if (m_props[m_iIndex] == null) {
                logger.methodEnd();
                return;
            }
            m_iOpenCounter--;
            // The last close frees the slot for reuse by addProps and removes the instance and its
            // key from both registries. The next instance() call with the same key builds a new
            // instance.
            if (m_iOpenCounter == 0) {
                m_props[m_iIndex] = null;
                int idx = g_vDeviceStatistics.indexOf(this);
                if (idx != -1) {
                    g_vDeviceStatistics.removeElement(this);
                }
                idx = g_vGroupName.indexOf(m_strSaveFileName);
                if (idx != -1) {
                    g_vGroupName.removeElement(m_strSaveFileName);
                }
            }
        }
        logger.methodEnd();
    }

    /**
     * The statistical data of number type is added to the current value.
     * <p>
     *
     * @param category
     *            the category of the device.
     * @param countUnit
     *            the unit number of the counter.
     * @param countNum
     *            the value to be added.
     */
    public synchronized void setData(String category, int countUnit, int countNum) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(countUnit);
        param.add(countNum);
        logger.methodBegin(param);
        // Every public operation returns quietly once close has freed this instance's slot.
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        synchronized (g_propsLock) {
            String sysName = new String(m_props[m_iIndex].getSystemName(countUnit));
            // countData adds countNum to slot 1 of the item mapped from countUnit.
            m_props[m_iIndex].countData(1, category, sysName, countNum);
        }
        logger.methodEnd();
    }

    /**
     * Statistics data is set instead of being added.
     * <p>
     *
     *@param category the category of the device
     * @param countUnit -
     *            the counter.
     * @param countNum -
     *            value to be set
     *
     */
    public synchronized void setData(String category, int countUnit, String countNum) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(countUnit);
        param.add(countNum);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        synchronized (g_propsLock) {
            String sysName = new String(m_props[m_iIndex].getSystemName(countUnit));
            // setData replaces slot 1 instead of adding to it.
            m_props[m_iIndex].setData(1, category, sysName, countNum);
        }
        logger.methodEnd();
    }

    /**
     * Set the value for the management information of the designated
     * statistical item.
     * <p>
     *
     * @param category the category of the device
     * @param countUnit -
     *            the counter.
     * @param value -
     *            the prop to be updated.
     * @param complexFlag -
     *            the flag passed to the statistics properties.
     */
    public synchronized void updateProp(String category, int countUnit, String value, boolean complexFlag) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(countUnit);
        param.add(value);
        param.add(complexFlag);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        synchronized (g_propsLock) {
            String sysName = new String(m_props[m_iIndex].getSystemName(countUnit));
            m_props[m_iIndex].updateProp(category, sysName, value, complexFlag);
        }
        logger.methodEnd();
    }

    /**
     * Value is set alternatively to the management information of the designated
     * statistics item.
     * <p>
     *
     * @param category the category of the device
     * @param countUnit -
     *            the counter.
     * @param value -
     *            prop number to be updated
     * @param newValue -
     *            prop value to be updated
     */
    public synchronized void updateProp(String category, int countUnit, String value, String newValue) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(countUnit);
        param.add(value);
        param.add(newValue);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        synchronized (g_propsLock) {
            String sysName = new String(m_props[m_iIndex].getSystemName(countUnit));
            m_props[m_iIndex].updateProp(category, sysName, value, newValue);
        }
        logger.methodEnd();
    }

    /**
     * Get the lock status of statistics data.<br>
     * When retrieving the data(when updating or clearing) is processing, the
     * data(the file) is locked. If the data is locked, this method returns
     * true.
     * <p>
     *
     * @return The lock status of statistics data. If data is locked, true is
     *         returned.
     */
    public boolean isDataLock() {
        // True only while retrieve, update, reset or save is between reading and writing the save
        // file. It is read without taking a lock.
        logger.methodBegin(null);
        logger.methodEnd(m_dataLock);
        return m_dataLock;
    }

    /**
     * Request the statistical value of assigned (desiganted) device.
     * <p>
     *
     * @param category the category of the device
     * @param statistics
     *            comma separated list of statistics.
     * @exception JposException
     *                JPOS_E_ILLEGAL: a specified statistic is not known.
     *                JPOS_E_FAILURE: the template could not be read.
     * @return character string storing the statistical information of an
     *         assigned (designated) device.
     */
    public synchronized String retrieveStatistics(String category, String statistics) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(statistics);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd("");
            return "";
        }
        String xmlStr = new String();
        Vector m_vPropName = m_props[m_iIndex].getCategoryUserNames(category);
        Vector statisticsItems = split(statistics, ",");
        // check the parameter
        try {
            checkRetrieveParameter(category, m_vPropName, statisticsItems);
        } catch (JposException pe) {
            // Parameter is wrong.
            logger.jposError(pe + "");
            throw pe;
        }
        // m_dataLock is raised only after validation, so a rejected parameter never leaves it set.
        // The failure path below clears it before rethrowing.
        m_dataLock = true;
        synchronized (g_propsLock) {
            try {
                // Read data
                readData();
                setCommonProperties(category);
            } catch (JposException pe1) {
                // Reading propfile was failed.
                logger.jposError(pe1 + "");
                // When the save file cannot be read, the identity values are still set and the
                // install date becomes the current date.
                setCommonProperties(category);
                editInstallDate(category);
            }
            try {
                // Order matters. Device values are loaded first, the XML is built while slot 1
                // still holds them, then editSaveData folds slot 1 into slot 3 and the result is
                // written.
                readDeviceDataALL();
                // Create output XML.
                xmlStr = serializeUPOSXML(category, m_vPropName, statisticsItems);
                // Evaluate data
                editSaveData();
                // Write data
                writeData();
            } catch (JposException pe2) {
                logger.jposError(pe2 + "");
                m_dataLock = false;
                throw pe2;
            }
        }
        m_dataLock = false;
        logger.methodEnd(xmlStr);
        return xmlStr;
    }

    /**
     * Update the statistics value of the designated device.
     * <p>
     *
     * @param category the category of the device
     * @param statistics
     *            comma separated list of statistics.
     * @exception JposException
     *                JPOS_E_ILLEGAL: the parameter is invalid.
     *                JPOS_E_EXTENDED: a statistic could not be updated.
     */
    public synchronized void updateStatistics(String category, String statistics) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(statistics);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        Vector m_vPropName = m_props[m_iIndex].getCategoryUserNames(category);
        Vector statisticsItems = split(statistics, ",");
        // check the parameter
        try {
            checkUpdateParameter(category, m_vPropName, statisticsItems);
        } catch (JposException pe) {
            // Parameter is wrong.
            logger.jposError(pe + "");
            throw pe;
        }
        m_dataLock = true;
        synchronized (g_propsLock) {
            try {
                // Read data
                readData();
                // Read common data
                setCommonProperties(category);
            } catch (JposException pe1) {
                // Reading propfile was failed.
                logger.jposError(pe1 + "");
                setCommonProperties(category);
                editInstallDate(category);
            }
            // Device-counted values are refreshed before the requested updates, so an update to
            // such an item is applied after them and is the value kept.
            readDeviceDataALL();
            // Items of the requested category and of "Common" are both visited.
            for (Enumeration e = m_props[m_iIndex].getPropElements(); e.hasMoreElements();) {
                String userName;
                String sysName;
                String value;
                ItemProps pj = (ItemProps) e.nextElement();
                if (!pj.getCategory().equals(category) && !pj.getCategory().equals("Common")) {
                    continue;
                }
                userName = pj.getUserName();
                sysName = m_props[m_iIndex].convUserNameToSystemName(category, userName);
                value = getEntryValue(category, userName, statisticsItems);
                // An item is written only if it is selected and its CapUpdate is set.
                if (selectUpdateStatistics(category, sysName, statisticsItems) && pj.getCapUpdate()) {
                    // Update
                    int id = Integer.parseInt(m_props[m_iIndex].getId(pj.getCategory(), pj.getSystemName()));
                    // Hours powered values are given in hours but held multiplied by 60, e.g. "5"
                    // is stored as "300". The 60L keeps the multiplication in long.
                    if (id == 1011) {
                        Long l = new Long(Integer.parseInt(value) * 60L);
                        value = new String(l.toString());
                    }
                    // Slots 2 and 3 are cleared before slot 1 is set. editSaveData later adds slot
                    // 1 into slot 3, so slot 3 ends with exactly the new value. For a Numeric item
                    // set to 7, slot 3 becomes the cleared value plus 7, rather than the old total
                    // plus 7.
                    m_props[m_iIndex].clear(2, pj.getCategory(), pj.getSystemName());
                    m_props[m_iIndex].clear(3, pj.getCategory(), pj.getSystemName());
                    m_props[m_iIndex].setData(1, pj.getCategory(), pj.getSystemName(), value);
                }
            }
            // Evaluate data
            editSaveData();
            try {
                // Write data
                writeData();
            } catch (JposException pe2) {
                // Writing propfile was failed.
                logger.jposError(pe2 + "");
                m_dataLock = false;
                throw pe2;
            }
        }
        m_dataLock = false;
        logger.methodEnd();// It will return the normal end
    }

    /**
     * Method to get the updated value.
     * <p>
     *
     * @param category the category of the device
     * @param userName
     *            Name of the statistical item.
     * @param statisticsItems
     *            list of the "name=value" items.
     *            <p>
     * @return the updated value of the statistical item
     */
    protected String getEntryValue(String category, String userName, Vector statisticsItems) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(userName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        // The first match in list order wins. A bare "=v" matches every item, "U_=v" matches
        // UPOS-defined items, "M_=v" matches Vendor-defined items, and otherwise the user name
        // must match exactly. For example, "M_=0,A=3" with A UPOS-defined gives A the value 3.
        String dValue = new String();
        String sysName = m_props[m_iIndex].convUserNameToSystemName(category, userName);
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            p = (String) sp.nextElement();
            // substring(0, 1) needs a non-empty item. split never returns empty items.
            if (p.substring(0, 1).equals("=")) {
                String value = (p.substring(1)).trim();
                logger.methodEnd(value);
                return value;
            }
            StringTokenizer token = new StringTokenizer(p, "=");
            String key = (token.nextToken()).trim(); // user name
            dValue = (token.nextToken()).trim();
            if (key.equals("U_")) {
                if (m_props[m_iIndex].getDefine(category, sysName).equals("UPOS")) {
                    logger.methodEnd(dValue);
                    return dValue;
                } else {
                    continue;
                }
            }
            if (key.equals("M_")) {
                if (m_props[m_iIndex].getDefine(category, sysName).equals("Vendor")) {
                    logger.methodEnd(dValue);
                    return dValue;
                } else {
                    continue;
                }
            }
            if (userName.equals(key)) {
                logger.methodEnd(dValue);
                return dValue;
            }
        }
        // When nothing matches, the last parsed value is returned. updateStatistics uses it only
        // when selectUpdateStatistics accepts the item.
        logger.methodEnd(dValue);
        return dValue;
    }

    /**
     * Method to reset the statistical value of designated (assigned) device.
     * <p>
     *
     * @param category the category of the device
     * @param statistics
     *            comma separated list of statistics.
     * @exception JposException
     *                JPOS_E_ILLEGAL: the parameter is invalid.
     *                JPOS_E_EXTENDED: a statistic could not be reset.
     */
    public synchronized void resetStatistics(String category, String statistics) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(statistics);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        Vector m_vPropName = m_props[m_iIndex].getCategoryUserNames(category);
        Vector statisticsItems = split(statistics, ",");
        // check the parameter
        try {
            checkResetParameter(category, m_vPropName, statisticsItems);
        } catch (JposException pe) {
            // Parameter is wrong.
            logger.jposError(pe + "");
            throw pe;
        }
        m_dataLock = true;
        synchronized (g_propsLock) {
            try {
                // Read data
                readData();
                // Read common data
                setCommonProperties(category);
            } catch (JposException pe1) {
                // Reading propfile was failed.
                logger.jposError(pe1 + "");
                setCommonProperties(category);
                editInstallDate(category);
            }
            readDeviceDataALL();
            for (Enumeration e = m_props[m_iIndex].getPropElements(); e.hasMoreElements();) {
                ItemProps pj = (ItemProps) e.nextElement();
                if (!pj.getCategory().equals(category) && !pj.getCategory().equals("Common")) {
                    continue;
                }
                // Items lacking CapReset or not selected are skipped. An empty list selects every
                // item.
                if (!pj.getCapReset() || !selectResetStatistics(category, pj.getUserName(), statisticsItems)) {
                    continue;
                }
                // Slot 2 is set from slot 1 and slot 3 is then added to it. After that, slot 3
                // takes slot 2's value and slot 1 is cleared. Reordering these calls changes which
                // values survive the reset. Only Numeric and Float add through countData; Boolean,
                // Hours and other types only copy.
                if (pj.getType().equals("Numeric")) {
                    m_props[m_iIndex].setData(2, pj.getCategory(), pj.getSystemName(), pj.toInteger(1));
                    m_props[m_iIndex].countData(2, pj.getCategory(), pj.getSystemName(), pj.toInteger(3));
                    m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toInteger(2));
                    m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
                } else if (pj.getType().equals("Float")) {
                    m_props[m_iIndex].setData(2, pj.getCategory(), pj.getSystemName(), pj.toFloat(1));
                    m_props[m_iIndex].countData(2, pj.getCategory(), pj.getSystemName(), pj.toFloat(3));
                    m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toFloat(2));
                    m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
                } else if (pj.getType().equals("Boolean")) {
                    m_props[m_iIndex].setData(2, pj.getCategory(), pj.getSystemName(), pj.toBoolean(1));
                    m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toBoolean(2));
                    m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
                } else if (pj.getType().equals("Hours")) {
                    m_props[m_iIndex].setData(2, pj.getCategory(), pj.getSystemName(), pj.toLong(1));
                    m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toLong(2));
                    m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
                } else {
                    m_props[m_iIndex].setData(2, pj.getCategory(), pj.getSystemName(), pj.toString(1));
                    m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toString(2));
                    m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
                }
            }
            // Evaluate data
            editSaveData();
            try {
                // Write data
                writeData();
            } catch (JposException pe2) {
                // Writing propfile was failed.
                logger.jposError(pe2 + "");
                m_dataLock = false;
                throw pe2;
            }
        }
        m_dataLock = false;
        logger.methodEnd();// It will return the normal end
    }

    /**
     * Save the statistical data of designated device.
     * <p>
     *
     * @param category the category of the device
     * @exception JposException
     *                declared for subclasses; write errors are only logged.
     */
    public synchronized void saveStatisticsData(String category) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        m_dataLock = true;
        synchronized (g_propsLock) {
            try {
                // Read data
                readData();
                // Read common data
                setCommonProperties(category);
            } catch (JposException pe1) {
                // Reading propfile was failed.
                logger.jposError(pe1 + "");
                setCommonProperties(category);
                editInstallDate(category);
            }
            readDeviceDataALL();
            editSaveData();
            // Unlike the other operations, a write failure here is only logged and m_dataLock is
            // still cleared.
            try {
                // Write data
                writeData();
            } catch (JposException pe2) {
                // Writing propfile was failed.
                logger.jposError(pe2 + "");
            }
        }
        m_dataLock = false;
        logger.methodEnd();// It will return the normal end
    }

    /**
     * Reading the common statistical value and updating with the common value
     * (such as the serial No, etc).
     * <p>
     */
    protected void setCommonProperties(String category) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        logger.methodBegin(param);
        if (m_props[m_iIndex] == null) {
            logger.methodEnd();
            return;
        }
        // Writes this instance's identity into slot 1 of each common item, using the fixed ids
        // below. This runs after saved data is loaded, so these values replace the loaded ones.
        String sysName = new String();
        // UPOS Specification version
        sysName = new String(m_props[m_iIndex].getSystemName(1001));
        m_props[m_iIndex].setData(1, category, sysName, m_strUPOSVersion);
        // Category name
        sysName = new String(m_props[m_iIndex].getSystemName(1002));
        m_props[m_iIndex].setData(1, category, sysName, category);
        // Manufacturer name
        sysName = new String(m_props[m_iIndex].getSystemName(1003));
        m_props[m_iIndex].setData(1, category, sysName, m_strManufacturerName);
        // Physical device name
        sysName = new String(m_props[m_iIndex].getSystemName(1004));
        m_props[m_iIndex].setData(1, category, sysName, m_strPhDeviceame);
        // Serial number
        sysName = new String(m_props[m_iIndex].getSystemName(1005));
        m_props[m_iIndex].setData(1, category, sysName, m_strSerialNumber);
        // Manufacture date
        sysName = new String(m_props[m_iIndex].getSystemName(1006));
        m_props[m_iIndex].setData(1, category, sysName, m_strManufactureDate);
        // Firmware version
        sysName = new String(m_props[m_iIndex].getSystemName(1008));
        m_props[m_iIndex].setData(1, category, sysName, m_strFirmVersion);
        // Device revision
        sysName = new String(m_props[m_iIndex].getSystemName(1007));
        m_props[m_iIndex].setData(1, category, sysName, m_strDevRivision);
        // Interface
        sysName = new String(m_props[m_iIndex].getSystemName(1009));
        m_props[m_iIndex].setData(1, category, sysName, m_strInterFaceName);
        // Install date
        sysName = new String(m_props[m_iIndex].getSystemName(1010));
        // Install date: slot 1 is refilled from the value held in slot 3, so a stored install date
        // is carried forward. editInstallDate overwrites it when no save file could be read.
        m_props[m_iIndex].setData(1, category, sysName, m_props[m_iIndex].toString(3, category, sysName));
        // Hours Powered Count
        sysName = new String(m_props[m_iIndex].getSystemName(1011));
        // Powered time not counted by the device is accumulated here. The minutes since the start
        // time are added to slot 1 and the start time is reset, so the same interval is not added
        // on the next call.
        String countAt = m_props[m_iIndex].getCountAT(category, sysName);
        if (!countAt.equals("Device")) {
            m_props[m_iIndex].countData(1, category, sysName, getHoursPowerdCountMin());
            resetHoursPowerdCount();
        }
        logger.methodEnd();
    }

    /**
     * Reading the save data file. (XML)
     * <p>
     */
    protected synchronized void readData() throws JposException {
        logger.methodBegin(null);
        String fs = System.getProperty("file.separator");
        // The path is <m_xmlDir>/<save file key>.xml, e.g. .../xml/G.P.S.xml. writeData uses the
        // same path.
        String xmlfile = m_xmlDir + fs + m_strSaveFileName + ".xml";
        try {
            m_props[m_iIndex].readSaveData(xmlfile);
        } catch (JposException e) {
            logger.jposError(e + "");
            throw e;
        }
        logger.methodEnd();
    }

    /**
     * Write the save data file (XML)
     * <p>
     */
    protected synchronized void writeData() throws JposException {
        logger.methodBegin(null);
        String fs = System.getProperty("file.separator");
        String xmlfile = m_xmlDir + fs + m_strSaveFileName + ".xml";
        try {
            m_props[m_iIndex].writeSaveData(xmlfile);
        } catch (JposException e) {
            logger.jposError(e + "");
            throw e;
        }
        logger.methodEnd();
    }

    /**
     * Reading the statistical data (not reset) stored in the device.
     * <p>
     */
    protected void readDeviceDataALL() throws JposException {
        logger.methodBegin(null);
        for (Enumeration e = m_props[m_iIndex].getPropElements(); e.hasMoreElements();) {
            ItemProps pj = (ItemProps) e.nextElement();
            // Only items counted at "Device" are refreshed here.
            if (pj.getCountAt().equals("Device")) {
                String value = new String();
                if (!m_commErrorFlag) {
                    value = getDeviceData(pj.getCategory(), pj.getSystemName());
                }
                // The flag is tested again after the read, so its state at that point chooses
                // between the device value and the fallback.
                if (!m_commErrorFlag) {
                    int id = Integer.parseInt(m_props[m_iIndex].getId(pj.getCategory(), pj.getSystemName()));
                    // The hours value is held multiplied by 60, e.g. 2 becomes 120.
                    if (id == 1011) {
                        Long l = new Long(Integer.parseInt(value) * 60);
                        value = new String(l.toString());
                    }
                    m_props[m_iIndex].setData(1, pj.getCategory(), pj.getSystemName(), value);
                } else {
                    // Fallback: slot 1 takes the last stored slot 3 value.
                    m_props[m_iIndex].setData(1, pj.getCategory(), pj.getSystemName(), pj.toString(3));
                }

                // Slot 3 is cleared so that editSaveData's add of slot 1 leaves slot 3 equal to
                // the device value. For example, a device value of 120 gives slot 1 = 120, slot 3
                // cleared, then slot 3 = 120. On the fallback path slot 3 ends with its previous
                // value.
                m_props[m_iIndex].clear(3, pj.getCategory(), pj.getSystemName());
            }
        }
        logger.methodEnd();
    }

    /**
     * Evaluate the saved data and update the calculation result.
     * <p>
     */
    protected void editSaveData() throws JposException {
        logger.methodBegin(null);
        for (Enumeration e = m_props[m_iIndex].getPropElements(); e.hasMoreElements();) {
            ItemProps pj = (ItemProps) e.nextElement();
            // Numeric, Float and Hours items add slot 1 into slot 3 and then clear slot 1, so a
            // second call does not add the same amount twice. For example, slot 3 = 10 and slot 1
            // = 4 gives slot 3 = 14. Boolean and other types copy slot 1 into slot 3 and keep slot
            // 1.
            if (pj.getType().equals("Numeric")) {
                m_props[m_iIndex].countData(3, pj.getCategory(), pj.getSystemName(), pj.toInteger(1));
                m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
            } else if (pj.getType().equals("Float")) {
                m_props[m_iIndex].countData(3, pj.getCategory(), pj.getSystemName(), pj.toFloat(1));
                m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
            } else if (pj.getType().equals("Boolean")) {
                m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toBoolean(1));
            } else if (pj.getType().equals("Hours")) {
                m_props[m_iIndex].countData(3, pj.getCategory(), pj.getSystemName(), pj.toLong(1));
                m_props[m_iIndex].clear(1, pj.getCategory(), pj.getSystemName());
            } else {
                m_props[m_iIndex].setData(3, pj.getCategory(), pj.getSystemName(), pj.toString(1));
            }
        }
        logger.methodEnd();
    }

    /**
     * Check the input parameter in RetrieveStatistics() method.
     * <p>
     */
    protected void checkRetrieveParameter(String category, Vector m_vPropName, Vector statisticsItems) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(m_vPropName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        // An empty list retrieves every item. Names are checked only for existence here, so
        // duplicates pass.
        if (statisticsItems.size() < 1) {
            logger.methodEnd();// for normal return
            return;
        }
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            p = (String) sp.nextElement();
            if (p.equals("U_") || p.equals("M_")) {
                continue;
            }
            // check for user name
            int i = m_vPropName.indexOf(p);
            if (i < 0) {
                logger.jposError("");
                throw (new JposException(JPOS_E_ILLEGAL, 7001));
            }
        }
        logger.methodEnd();// for normal return
    }

    /**
     * Check the input parameter in UpdateStatistics() method.
     * <p>
     */
    protected void checkUpdateParameter(String category, Vector m_vPropName, Vector statisticsItems)
            throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(m_vPropName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        int uPos = 0;
        int vPos = 0;
        int cPos = 0;
        Vector paramNameList = new Vector();
        // An update must name at least one item. Retrieve and reset accept an empty list; this
        // method does not.
        if (statisticsItems.size() < 1) {
            logger.jposError("");
            throw (new JposException(JPOS_E_ILLEGAL, 7001));
        }
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            p = (String) sp.nextElement();
            String key = new String();
            String value = new String();
            String type = new String();
            // An item starting with "=" is a bare value that applies to every selected item. It is
            // counted in cPos and must parse as a non-negative integer.
            if (p.substring(0, 1).equals("=")) {
                key = "";
                value = (p.substring(1)).trim();
            } else {
                StringTokenizer token = new StringTokenizer(p, "=");
                // StringTokenizer skips empty tokens. So "a=b=c" (3 tokens) and "a=" (1 token)
                // fail here. "a=b=" and "a==b" still give exactly 2 tokens and need the two
                // separate tests below.
                if (token.countTokens() != 2) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
                // "a=b=" tokenizes as "a" and "b", so a trailing "=" has to be rejected on its
                // own.
                if (p.substring(p.length() - 1, p.length()).equals("=")) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
                // "a==b" also tokenizes as "a" and "b", so a doubled "=" is tested separately.
                if (p.indexOf("==") != -1) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
                key = (token.nextToken()).trim(); // user name
                value = (token.nextToken()).trim();
                // U_, M_ and an empty key skip the name and capability checks. Their values are
                // validated as Numeric below.
                if (key.equals("U_") || key.equals("M_") || key.equals("")) {
                    // member of UPOS or Vendor
                    // doing nothing
                } else {
                    // check for user name
                    int i = m_vPropName.indexOf(key);
                    if (i < 0) {
                        logger.jposError("");
                        throw (new JposException(JPOS_E_ILLEGAL, 7001));
                    }
                    String sysName = m_props[m_iIndex].convUserNameToSystemName(category, key);
                    // A known name whose item lacks CapUpdate fails the whole request with
                    // JPOS_E_EXTENDED before anything is read or written.
                    if (!m_props[m_iIndex].getCapUpdate(category, sysName)) {
                        logger.jposError("At least one of the specified statistics could not be updated.");
                        throw (new JposException(JPOS_E_EXTENDED, 280,
                                "At least one of the specified statistics could not be updated."));
                    }
                    type = m_props[m_iIndex].getType(category, sysName); // assign type
                    paramNameList.addElement(key);
                }
            }
            if (key.equals("U_")) {
                uPos++;
                type = new String("Numeric");
                value = new String(value);
            }
            if (key.equals("M_")) {
                vPos++;
                type = new String("Numeric");
                value = new String(value);
            }
            if (key.equals("")) {
                cPos++;
                type = new String("Numeric");
                value = new String(value);
            }
            // check the value
            try {
                // Every value must pass checkValue before its type-specific check.
                checkValue(value);
            } catch (JposException pe) {
                logger.jposError(pe + "");
                throw pe;
            }
            // Hours values are validated like Numeric, as whole non-negative integers, so "-1" and
            // "1.5" are both rejected.
            if (type.equals("Numeric") || type.equals("Hours")) {
                int i = 0;
                try {
                    i = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    logger.error("NumberFormatException: " + e);
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
                if (i < 0) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
            } else if (type.equals("Float")) {
                float f = 0;
                try {
                    f = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    logger.error("NumberFormatException: " + e);
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
                if (f < 0) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
            } else if (type.equals("Boolean")) {
                // Either word is accepted in any letter case, e.g. "TRUE" or "False".
                if (!value.toLowerCase().equals("true") && !value.toLowerCase().equals("false")) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
            } else if (type.equals("String")) {
                // The value is already trimmed, so "a= " reaches this point as an empty string and
                // is rejected.
                if (value.length() < 1) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
            }
        }
        // A request may hold at most one U_, one M_ and one bare "=" item.
        if (uPos > 1) {
            logger.jposError("");
            throw (new JposException(JPOS_E_ILLEGAL, 7001));
        }
        if (vPos > 1) {
            logger.jposError("");
            throw (new JposException(JPOS_E_ILLEGAL, 7001));
        }
        if (cPos > 1) {
            logger.jposError("");
            throw (new JposException(JPOS_E_ILLEGAL, 7001));
        }
        // This pass runs after the counts are complete, because a conflict can appear in either
        // order. If X is UPOS-defined, "X=5,U_=0" is rejected just as "U_=0,X=5" is.
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            String key = new String();
            p = (String) sp.nextElement();
            if (p.substring(0, 1).equals("=")) {
                key = "";
            } else {
                StringTokenizer token = new StringTokenizer(p, "=");
                key = (token.nextToken()).trim(); // user name
                token.nextToken();
            }
            if (key.equals("U_") || key.equals("M_") || key.equals("")) {
                continue;
            } else {
                String sysName = m_props[m_iIndex].convUserNameToSystemName(category, key);
                if (m_props[m_iIndex].getDefine(category, sysName).equals("UPOS")) {
                    // A UPOS-defined item named explicitly cannot be combined with U_ or a bare
                    // value, since both would supply its new value.
                    if (uPos > 0 || cPos > 0) {
                        logger.jposError("");
                        throw (new JposException(JPOS_E_ILLEGAL, 7001));
                    }
                }
                // The same rule applies to Vendor-defined items and M_.
                if (m_props[m_iIndex].getDefine(category, sysName).equals("Vendor")) {
                    if (vPos > 0 || cPos > 0) {
                        logger.jposError("");
                        throw (new JposException(JPOS_E_ILLEGAL, 7001));
                    }
                }
                // check for defining same name twice
                int x = paramNameList.indexOf(key);
                int y = paramNameList.lastIndexOf(key);
                if (x != y) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }
            }
        }
        logger.methodEnd();// for normal return
    }

    /**
     * check the new data
     */
    protected void checkValue(String value) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(value);
        logger.methodBegin(param);
        // getBytes uses the platform default charset. Every byte must lie in 1..127, so NUL or any
        // byte of a non-ASCII character (negative as a signed byte) fails the check.
        byte[] bt = value.getBytes();
        for (int i = 0; i < bt.length; i++) {
            if (bt[i] <= 0) {
                logger.jposError("");
                throw (new JposException(JPOS_E_ILLEGAL, 7001));
            } else if (bt[i] > 0x7f) {
                logger.jposError("");
                throw (new JposException(JPOS_E_ILLEGAL, 7001));
            }
        }
        logger.methodEnd();
    }

    /**
     * Check the input parameter in ResetStatistics() method.
     * <p>
     */
    protected void checkResetParameter(String category, Vector m_vPropName, Vector statisticsItems) throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(m_vPropName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        int uPos = 0;
        int vPos = 0;
        // An empty list is accepted, and selectResetStatistics then selects every item. Reset
        // items are plain names, not name=value pairs.
        if (statisticsItems.size() < 1) {
            logger.methodEnd();// for normal return
            return;
        }
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            p = (String) sp.nextElement();
            if (p.equals("U_")) {
                uPos++;
                continue;
            }
            if (p.equals("M_")) {
                vPos++;
                continue;
            }
            int i = m_vPropName.indexOf(p);
            // check for user name
            if (i < 0) {
                logger.jposError("");
                throw (new JposException(JPOS_E_ILLEGAL, 7001));
            }
            String sysName = m_props[m_iIndex].convUserNameToSystemName(category, p);
            // check for capreset:
            if (!m_props[m_iIndex].getCapReset(category, sysName)) {
                logger.jposError("At least one of the specified statistics could not be reset.");
                throw (new JposException(JPOS_E_EXTENDED, 280,
                        "At least one of the specified statistics could not be reset."));
            }
        }
        // U_ and M_ may each appear at most once.
        if (uPos > 1) {
            logger.jposError("");
            throw (new JposException(JPOS_E_ILLEGAL, 7001));
        }
        if (vPos > 1) {
            logger.jposError("");
            throw (new JposException(JPOS_E_ILLEGAL, 7001));
        }
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            p = (String) sp.nextElement();
            // U_ or M_ already covers every item of its define, so also naming such an item is
            // rejected.
            if (p.equals("U_") || p.equals("M_")) {
                continue;
            } else {
                String sysName = m_props[m_iIndex].convUserNameToSystemName(category, p);
                if (m_props[m_iIndex].getDefine(category, sysName).equals("UPOS")) {
                    if (uPos > 0) {
                        logger.jposError("");
                        throw (new JposException(JPOS_E_ILLEGAL, 7001));
                    }
                }
                if (m_props[m_iIndex].getDefine(category, sysName).equals("Vendor")) {
                    if (vPos > 0) {
                        logger.jposError("");
                        throw (new JposException(JPOS_E_ILLEGAL, 7001));
                    }
                }
                // check for defining same name twice
                int x = statisticsItems.indexOf(p);
                int y = statisticsItems.lastIndexOf(p);
                if (x != y) {
                    logger.jposError("");
                    throw (new JposException(JPOS_E_ILLEGAL, 7001));
                }

            }
        }
        logger.methodEnd();
    }

    /**
     * Separate one string by the designated delimiter, then store the each item
     * to <code>Vector</code> in the order of creation.
     * <p>
     *
     * @param string
     *            the main character string to be separataed.
     * @param token
     *            <br>
     *            the character which is recognized as delimiter.
     * @return <code>Vector</code> which stores a list of separate items.
     */
    protected Vector split(String string, String token) {
        List<Object> param = new ArrayList<Object>();
        param.add(string);
        logger.methodBegin(param);
        Vector vList = new Vector();
        if (string.trim().length() < 0) {
            logger.methodEnd(vList);
            return vList;
        }
        // Each piece is trimmed and empty pieces are dropped, so "A, ,B," gives [A, B] and an
        // empty string gives an empty list.
        StringTokenizer st = new StringTokenizer(string, token);
        while (st.hasMoreTokens()) {
            String s = (st.nextToken()).trim();
            if (s.length() > 0) {
                vList.addElement(s);
            }
        }
        logger.methodEnd(vList);
        return vList;
    }

    /**
     * Constructs the xml text string according to the UPOSStat schema.
     * <p>
     */
    protected String serializeUPOSXML(String category, Vector m_vPropName, Vector statisticsItems)
            throws JposException {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(m_vPropName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        byte eColor = 5;
        String xmlStr = new String();
        // create ouput xml document
        XMLPars genXml = new XMLPars(3);
        genXml.createEmptyDocument(eColor);
        genXml.createElement(1, "UPOSStat");
        // ".0" is appended to the version, e.g. "1.14" becomes "1.14.0".
        genXml.setAttribute(1, "version", (new StringBuilder(String.valueOf(m_strUPOSVersion))).append(".0").toString());
        genXml.setAttribute(1, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
        genXml.setAttribute(1, "xmlns", "http://www.nrf-arts.org/IXRetail/namespace/");
        genXml.setAttribute(1, "xsi:schemaLocation", "http://www.nrf-arts.org/IXRetail/namespace/ UPOSStat.xsd");
        // Setup the template configuration information
        String propFile = new String(m_props[m_iIndex].getPropFileName());
        XMLPars pars = new XMLPars(1);
        try {
            pars.parse(propFile);
        } catch (JposException pe) {
            logger.jposError("It failed in the acquisition of the template.");
            throw (new JposException(JPOS_E_FAILURE, "It failed in the acquisition of the template."));
        }
        try {
            pars.readRootNode("Statistics");
        } catch (JposException pe) {
            logger.jposError("It failed in the acquisition of the template.");
            throw (new JposException(JPOS_E_FAILURE, "It failed in the acquisition of the template."));
        }
        try {
            pars.movePointerToChildNodeByName("OutputSequence");
        } catch (JposException pe) {
            logger.jposError("It failed in the acquisition of the template.");
            throw (new JposException(JPOS_E_FAILURE, "It failed in the acquisition of the template."));
        }
        // Each OutputSequence node is one group. Items appear under the group their properties
        // name, in the order of m_vPropName.
        for (; pars.hasMoreNodes();) {
            String name = pars.getCurrentAttributeValue("Name");
            String val = pars.getCurrentAttributeValue("Value");
            String namekey = new String("Name");
            String valkey = new String("Value");
            // Child elements may rename the key and value elements. Without them, "Name" and
            // "Value" are used.
            for (; pars.hasMoreNodeElements();) {
                if (pars.getCurrentAttributeValue("Name").equals("Name")) {
                    namekey = pars.getCurrentAttributeValue("Value");
                }
                if (pars.getCurrentAttributeValue("Name").equals("Value")) {
                    valkey = pars.getCurrentAttributeValue("Value");
                }
            }
            genXml.createElement(2, name);
            // The flag is cleared at the start of each group.
            m_commErrorFlag = false;
            for (Enumeration sp = m_vPropName.elements(); sp.hasMoreElements();) {
                String key = new String();
                key = (String) sp.nextElement();
                String sys = m_props[m_iIndex].convUserNameToSystemName(category, key);
                String dt = new String();
                if (!m_props[m_iIndex].getGroup(category, sys).equals(name)
                        || !selectRetrieveStatistics(category, key, statisticsItems)) {
                    continue;
                }
                // Items without CapRetrieve are still written, with an empty value.
                if (m_props[m_iIndex].getCapRetrieve(category, sys)) {
                    dt = getStatisticsData(category, sys);
                }
                // "Node" layout: a wrapper element named by the template attribute for the item's
                // define. It holds key and value child elements or, when the template gives an
                // attribute for the system name, one element carrying Key and that attribute.
                if (val.equals("Node")) {
                    String upDef = m_props[m_iIndex].getDefine(category, sys);
                    String nodevalue = pars.getCurrentAttributeValue(upDef);
                    genXml.createElement(3, nodevalue);
                    String attribute = pars.getCurrentAttributeValue(sys);
                    if (attribute.length() == 0) {
                        genXml.createElement(4, namekey);
                        genXml.createElement(5, "Key");
                        genXml.setText(5, key);
                        genXml.appendText(5);
                        genXml.appendNode(4);
                        genXml.createElement(4, valkey);
                        genXml.createElement(5, "Value");
                        genXml.setText(5, dt);
                        genXml.appendText(5);
                        genXml.appendNode(4);
                    } else {
                        genXml.createElement(4, namekey);
                        genXml.setAttribute(4, "Key", key);
                        genXml.setAttribute(4, attribute, dt);
                        genXml.appendNode(4);
                    }
                    genXml.appendNode(3);
                } else {
                    // Other layouts use an element named after the user name, holding the value as
                    // text or, if the template names an attribute, in that attribute.
                    genXml.createElement(3, key);
                    String attribute = pars.getCurrentAttributeValue(sys);
                    if (attribute.length() == 0) {
                        genXml.createElement(4, "Text");
                        genXml.setText(4, dt);
                        genXml.appendText(4);
                    } else {
                        genXml.setAttribute(3, attribute, dt);
                    }

                    genXml.appendNode(3);
                }
            }

            genXml.appendNode(2);
        }

        genXml.appendNode(1);
        try {
            // Only these three empty elements are expanded from self-closing form, e.g. "<Value/>"
            // becomes "<Value></Value>".
            xmlStr = replace(genXml.serialize("UTF-8"), "<Value/>", "<Value></Value>");
            xmlStr = replace(xmlStr, "<Event/>", "<Event></Event>");
            xmlStr = replace(xmlStr, "<Equipment/>", "<Equipment></Equipment>");
        } catch (JposException pe) {
            logger.jposError(pe + "");
            throw pe;
        }
        logger.methodEnd(xmlStr);
        return xmlStr;
    }

    /**
     * Substitutes the specified <code>String</code> in the specified <code>String</code>
     * with the specified <code>String</code>.
     * <p>
     *
     * @param sMain the first <code>String</code>.
     * @param sSub <br>
     *            the second <code>String</code>.
     * @param sRep <br>
     *            the third <code>String</code>.
     * @return the resulting string.
     */
    protected String replace(String sMain, String sSub, String sRep) {
        List<Object> param = new ArrayList<Object>();
        param.add(sMain);
        param.add(sSub);
        param.add(sRep);
        logger.methodBegin(param);
        // Every occurrence is replaced, rescanning from the start each time. sSub must be
        // non-empty and sRep must not contain sSub, or the loop never ends. For example,
        // ("a<Value/>b", "<Value/>", "<Value></Value>") gives "a<Value></Value>b".
        String repStr = new String(sMain);
        StringBuffer strBuff = new StringBuffer(repStr);
        int subLen = sSub.length();
        for (int idx; (idx = repStr.indexOf(sSub)) != -1;) {
            strBuff = strBuff.replace(idx, idx + subLen, sRep);
            repStr = strBuff.toString();
        }

        logger.methodEnd(repStr);
        return repStr;
    }

    /**
     * Get data which is designated inside.
     * <p>
     *
     * @param category
     *            Statistics category name
     * @param system
     *            Statistics system name
     *            <p>
     * @return Data refered
     */
    protected String getStatisticsData(String category, String system) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(system);
        logger.methodBegin(param);
        String cRet = new String();
        String countAt = m_props[m_iIndex].getCountAT(category, system);
        // Both branches read stored data and fall back to the item's failed value when that data
        // is empty.
        if (countAt.equals("Device")) {
            // Device is referred.
            cRet = m_props[m_iIndex].getStatisticsData(category, system);
            if (cRet.length() <= 0) {
                cRet = m_props[m_iIndex].getFailedValue(category, system);
            }
        } else {
            cRet = m_props[m_iIndex].getStatisticsData(category, system);
            if (cRet.length() <= 0) {
                cRet = m_props[m_iIndex].getFailedValue(category, system);
            }
        }
        int id = Integer.parseInt(m_props[m_iIndex].getId(category, system));
        // Hours powered is held multiplied by 60 and returned divided by 60, truncating, e.g. 150
        // gives "2". cRet must parse as a long.
        if (id == 1011) {
            Integer i = new Integer((int) (Long.parseLong(cRet) / 60));
            cRet = new String(i.toString());
        }
        logger.methodEnd(cRet);
        return cRet;
    }

    /**
     * Get statistics data of designated device.
     * <p>
     *
     * @param category
     *            Statistics category name
     * @param system
     *            Statistics system name
     *            <p>
     * @return Data refered
     */
    protected String getDeviceData(String category, String system) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(system);
        logger.methodBegin(param);
        ItemData stData = new ItemData(m_props[m_iIndex].getType(category, system));
        m_props[m_iIndex].getReadCommand(category, system);
        String dValue = stData.toString();
        logger.methodEnd(dValue);
        return dValue;
    }

    /**
     * Select the items that user wants to retrieve statistics data.
     * <p>
     *
     * @param category the category of the device
     * @param userName
     *            name-value in statistic setting file.
     * @param statisticsItems
     *            list of the requested statistics.
     * @return true if the item refered is user-needed item.
     */
    protected boolean selectRetrieveStatistics(String category, String userName, Vector statisticsItems) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(userName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        String sysName = m_props[m_iIndex].convUserNameToSystemName(category, userName);
        // An empty list selects every item. Otherwise, items marked surely are always included, U_
        // adds every UPOS-defined item, M_ every Vendor-defined item, and other entries select by
        // exact user name.
        if (statisticsItems.size() <= 0) {
            logger.methodEnd(true);
            return true;
        }
        String define = m_props[m_iIndex].getDefine(category, sysName);
        m_props[m_iIndex].getGroup(category, sysName);
        boolean surely = m_props[m_iIndex].getSurely(category, sysName);
        if (surely) {
            logger.methodEnd(true);
            return true;
        }
        if (statisticsItems.indexOf("U_") >= 0 && define.equals("UPOS")) {
            logger.methodEnd(true);
            return true;
        }
        if (statisticsItems.indexOf("M_") >= 0 && define.equals("Vendor")) {
            logger.methodEnd(true);
            return true;
        }
        boolean ifTrue = statisticsItems.indexOf(userName) >= 0;
        logger.methodEnd(ifTrue);
        return ifTrue;
    }

    /**
     * Select the items that user wants to update statistics data.
     * <p>
     *
     * @param category the category of the device
     * @param userName
     *            name-value in statistic setting file.
     * @param statisticsItems
     *            character string utilized at update method.
     * @return true if the item refered is user-needed item.
     */
    protected boolean selectUpdateStatistics(String category, String userName, Vector statisticsItems) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(userName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        String key = new String();
        String sysName = m_props[m_iIndex].convUserNameToSystemName(category, userName);
        // Same precedence as getEntryValue. Entries are "key=value", so the value token is read
        // and discarded.
        for (Enumeration sp = statisticsItems.elements(); sp.hasMoreElements();) {
            String p = new String();
            p = (String) sp.nextElement();
            if (p.substring(0, 1).equals("=")) {
                logger.methodEnd(true);
                return true;
            }
            StringTokenizer token = new StringTokenizer(p, "=");
            key = (token.nextToken()).trim(); // user name
            token.nextToken();
            if (key.equals("U_")) {
                if (m_props[m_iIndex].getDefine(category, sysName).equals("UPOS")) {
                    logger.methodEnd(true);
                    return true;
                } else {
                    continue;
                }
            }
            if (key.equals("M_")) {
                if (m_props[m_iIndex].getDefine(category, sysName).equals("Vendor")) {
                    logger.methodEnd(true);
                    return true;
                } else {
                    continue;
                }
            }
            if (userName.equals(key)) {
                logger.methodEnd(true);
                return true;
            }
        }
        logger.methodEnd(false);
        return false;
    }

    /**
     * Select the items that user wants to reset statistics data.
     * <p>
     *
     * @param category the category of the device
     * @param userName
     *            name-value in statistic setting file.
     * @param statisticsItems
     *            list of the requested statistics.
     * @return true if the item refered is user-needed item.
     */
    protected boolean selectResetStatistics(String category, String userName, Vector statisticsItems) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        param.add(userName);
        param.add(statisticsItems);
        logger.methodBegin(param);
        String sysName = m_props[m_iIndex].convUserNameToSystemName(category, userName);
        // Same selection as selectRetrieveStatistics, but without the surely override.
        if (statisticsItems.size() <= 0) {
            logger.methodEnd(true);
            return true;
        }
        String define = m_props[m_iIndex].getDefine(category, sysName);
        if (statisticsItems.indexOf("U_") >= 0 && define.equals("UPOS")) {
            logger.methodEnd(true);
            return true;
        }
        if (statisticsItems.indexOf("M_") >= 0 && define.equals("Vendor")) {
            logger.methodEnd(true);
            return true;
        }
        boolean ifTrue = statisticsItems.indexOf(userName) >= 0;
        logger.methodEnd(ifTrue);
        return ifTrue;
    }

    /**
     * Updated by the installed date if the data file does not exist.
     * <p>
     */
    protected void editInstallDate(String category) {
        List<Object> param = new ArrayList<Object>();
        param.add(category);
        logger.methodBegin(param);
        // In this class it is called only when the save file could not be read. It sets slot 1 of
        // the install date to the current date, replacing the value setCommonProperties copied.
        String nowDate = m_props[m_iIndex].getDate();
        String sysName = new String(m_props[m_iIndex].getSystemName(1010));
        m_props[m_iIndex].setData(1, category, sysName, nowDate);
        logger.methodEnd();
    }

    /**
     * Set the start time from which working time is measured.
     * <p>
     */
    protected void startHoursPowerdCount() {
        logger.methodBegin(null);
        // Called at the end of init. It marks the start of the powered-time interval that
        // setCommonProperties adds and then restarts.
        m_props[m_iIndex].setStartTime();
        logger.methodEnd();
    }

    /**
     * Reset the start time from which working time is measured.
     * <p>
     */
    protected void resetHoursPowerdCount() {
        logger.methodBegin(null);
        m_props[m_iIndex].resetStartTime();
        logger.methodEnd();
    }

    /**
     * Get the PowerOnHours Count.
     * <p>
     *
     * @return Total Power Supply Time
     */
    protected int getHoursPowerdCountMin() {
        logger.methodBegin(null);
        // The result is added as minutes, matching the factor of 60 applied to hours elsewhere.
        int retn = m_props[m_iIndex].getHoursPowerdCount();
        logger.methodEnd(retn);
        return retn;
    }

    /**
     * Refer to the POSPrinter statistical data which is printed.
     * <p>
     *
     * @param data
     *            the structure of data refered by POSPrinter.
     */
    public void setPrintData(StatisticsPrintStruct data) {
        List<Object> param = new ArrayList<Object>();
        param.add(data);
        logger.methodBegin(param);
        // A null structure is ignored.
        if (data == null) {
            logger.methodEnd();
            return;
        }
        // Each count is added to the current value of its POSPrinter counter unit through setData.
        String category = "POSPrinter";
        setData(category, 2013, data.getCharPrintedCount());
        setData(category, 2014, data.getLinePrintedCount());
        setData(category, 2015, data.getLineFeedCount());
        setData(category, 2008, data.getRecPaperCutCount());
        setData(category, 2001, data.getBarCodePrintedCount());
        setData(category, 2021, data.getStampFireCount());
        logger.methodEnd();
    }
}
