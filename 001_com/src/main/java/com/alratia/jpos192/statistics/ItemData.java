/*
 * Holds one statistics value whose kind is fixed at construction by a type string ("String",
 * "Numeric", "Boolean", "Float" or "Hours"), each kind backed by its own field. The setData
 * overloads replace the value. Most countData overloads add to it for Numeric, Float and Hours and
 * cap the sum, while they replace it for String and Boolean. The to* methods convert the active
 * field to the requested Java type. Every method branches on m_strType.equals, so the type must
 * not be null; any other type string makes setters do nothing and converters return 0, false or
 * "".
 */
package com.alratia.jpos192.statistics;

import com.alratia.jpos192.logger.JposLogger;

import java.util.ArrayList;
import java.util.List;

public class ItemData
{
    /**
     * Only the field matching m_strType is written by setters and read by converters; the others
     * keep their cleared values.
     */
    protected String m_StringValue;
    protected int	m_NumericValue;
    protected boolean m_BoolValue;
    protected float m_FloatValue;
    protected String m_strType;
    protected long m_LongValue;
    static JposLogger logger = (JposLogger) JposLogger.getLogger(ItemData.class.getName());

	/**
	 * Type is kept as given for the object's life; clear() then zeroes the value fields.
	 */
	public ItemData(String Type)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(Type);
		logger.methodBegin(list);
		m_StringValue = new String();
		m_NumericValue = 0;
		m_BoolValue = false;
		m_FloatValue = 0;
		m_strType = null;
		m_LongValue = 0;

		m_strType = Type;
		clear();
		logger.methodEnd();
	}

	/**
	 * Resets every value field but keeps m_strType, so the same item can start a fresh count of
	 * its type.
	 */
	public void clear()
	{
		logger.methodBegin(null);
		m_StringValue = new String();
		m_NumericValue = 0;
		m_BoolValue = false;
		m_FloatValue = 0;

		m_LongValue = 0;
		logger.methodEnd();
	}

	/**
	 * Text that fails to parse for Numeric, Float or Hours stores 0 instead of throwing; for
	 * example, "abc" on a Numeric item gives 0.
	 */
	public void setData(String value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = new String(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
		
			try {
				long tm = 0;
				tm = Integer.parseInt(value);
				if(tm > java.lang.Integer.MAX_VALUE) 
					m_NumericValue = java.lang.Integer.MAX_VALUE;
				else 
					if(tm < java.lang.Integer.MIN_VALUE)
						m_NumericValue = java.lang.Integer.MIN_VALUE;
					else m_NumericValue = (int)tm;
			}
			catch(NumberFormatException e) {
				logger.error("NumberFormatException: " + e);
				m_NumericValue = 0;
			}
		
			logger.methodEnd();
			return;
		}
	
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
		// including "1", gives false.
		if(m_strType.equals("Boolean"))
		{
			m_BoolValue = Boolean.parseBoolean(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			
			try {
				// An out-of-range text such as "1e40" parses to Infinity, which the comparison
				// then caps to Float.MAX_VALUE. "NaN" passes both checks and is stored as NaN.
				double tm = Float.parseFloat(value);
				if(tm > java.lang.Float.MAX_VALUE) 
					m_FloatValue = java.lang.Float.MAX_VALUE;
				else
					if(tm < -java.lang.Float.MAX_VALUE)
					m_FloatValue = -java.lang.Float.MAX_VALUE;
					else m_FloatValue = (float)tm;
			}
			catch(NumberFormatException e) {
				logger.error("NumberFormatException: " + e);
				m_FloatValue = 0;
			}
		
			logger.methodEnd();
			return;
		}
		
		if(m_strType.equals("Hours")) {
			try {
				m_LongValue = Long.parseLong(value);
			}
			catch(NumberFormatException e) {
				logger.error("NumberFormatException: " + e);
				m_LongValue = 0;
			}
		
			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	public void setData(int value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}
	
		if(m_strType.equals("Numeric")) {
			m_NumericValue = value;
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			// Only 1 maps to true; 2 or -1 give false, unlike toBoolean, which treats any non-zero
			// Numeric value as true.
			if(value == 1) m_BoolValue = true;
			else
				m_BoolValue = false;
		
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			m_FloatValue = (float) value;
			logger.methodEnd();
			return;
		}
		
		if(m_strType.equals("Hours")) {
			m_LongValue = (long) value;
			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	public void setData(boolean value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			if(value) m_NumericValue = 1;
			else
				m_NumericValue = 0;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			m_BoolValue = value;
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			if(value) m_FloatValue = (float)1.0;
			else
				m_FloatValue = (float)0.0;

			logger.methodEnd();
			return;
		}
	
		if(m_strType.equals("Hours")) {
			if(value) m_LongValue = 1;
			else
				m_LongValue = 0;

			logger.methodEnd();
			return;
		}
		
		logger.methodEnd();
	}


	public void setData(float value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			// Values beyond int range are clamped; inside that range the cast truncates toward
			// zero, so 3.7f stores 3 and -3.7f stores -3.
			float tm = value;
			if(tm > java.lang.Integer.MAX_VALUE) m_NumericValue = java.lang.Integer.MAX_VALUE;
			else
				if(tm < java.lang.Integer.MIN_VALUE)
					m_NumericValue = java.lang.Integer.MIN_VALUE;
				else
					m_NumericValue = (int)tm;
	
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			if(value == 1) m_BoolValue = true;
			else
				m_BoolValue = false;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			m_FloatValue = value;
			logger.methodEnd();
			return;
		}
	
		if(m_strType.equals("Hours")) {
			m_LongValue = (long) value;
			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	public void setData(long value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			// For example, 3000000000L clamps to Integer.MAX_VALUE.
			if(value > java.lang.Integer.MAX_VALUE) m_NumericValue = java.lang.Integer.MAX_VALUE;
			else
				if(value < java.lang.Integer.MIN_VALUE)
					m_NumericValue = java.lang.Integer.MIN_VALUE;
				else m_NumericValue = (int)value;
			
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			if(value == 1) m_BoolValue = true;
			else
				m_BoolValue = false;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			m_FloatValue = (float) value;

			logger.methodEnd();
			return;
		}
		
		if(m_strType.equals("Hours")) {
			m_LongValue = value;
			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}


	/**
	 * Adds to the running value for numeric types and replaces it for String and Boolean.
	 */
	public void countData(String value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = new String(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
		
			try {
				// The sum is formed in long so it cannot wrap. For example, 2147483640 plus "10"
				// gives 2147483650, which is capped to 2147483647. A parse failure resets the
				// running total to 0 rather than skipping the addition.
				long res = (long)m_NumericValue + Integer.parseInt(value);
				if(res > java.lang.Integer.MAX_VALUE) m_NumericValue = java.lang.Integer.MAX_VALUE;
				else m_NumericValue = (int)res;
			}
			catch(NumberFormatException e) {
				logger.error("NumberFormatException: " + e);
				m_NumericValue = 0;
			}
		
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			m_BoolValue = Boolean.parseBoolean(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			
			try {
				double res = (double)m_FloatValue + Float.parseFloat(value);
				if(res > java.lang.Float.MAX_VALUE) m_FloatValue = java.lang.Float.MAX_VALUE;
				else m_FloatValue = (float)res;
			}
			catch(NumberFormatException e) {
				logger.error("NumberFormatException: " + e);
				m_FloatValue = 0;
			}
		
			logger.methodEnd();
			return;
		}
		
		if(m_strType.equals("Hours")) {

			// The cap for Hours totals is Integer.MAX_VALUE times 60, that is 128849018820. A
			// total of 128849018800 plus 50 stops at 128849018820.
			final long m_res = ((long)java.lang.Integer.MAX_VALUE) * 60;
			
			try {
				long res = (long)m_LongValue + Long.parseLong(value);
				if(res > m_res) m_LongValue = m_res;
				else m_LongValue = res;
			}
			catch(NumberFormatException e) {
				logger.error("NumberFormatException: " + e);
				m_LongValue = 0;
			}

			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	public void countData(int value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			long res = (long)m_NumericValue + value;
			if(res > java.lang.Integer.MAX_VALUE) m_NumericValue = java.lang.Integer.MAX_VALUE;
			else m_NumericValue = (int)res;
		
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			if(value == 1) m_BoolValue = true;
			else
				m_BoolValue = false;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			// The addition is done in float before widening to double; an overflow becomes
			// Infinity, which still exceeds Float.MAX_VALUE and is capped.
			double res = m_FloatValue + value;
			if(res > java.lang.Float.MAX_VALUE) m_FloatValue = java.lang.Float.MAX_VALUE;
			else m_FloatValue = (float)res;
	
			logger.methodEnd();
			return;
		}
	
		if(m_strType.equals("Hours")) {

			final long m_res = ((long)java.lang.Integer.MAX_VALUE) * 60;
				long res = m_LongValue + value;
				if(res > m_res) m_LongValue = m_res;
				else m_LongValue = res;

			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	/**
	 * Unlike the other countData overloads, this one never adds: numeric types are set to 1 or 0,
	 * exactly as setData(boolean) does.
	 */
	public void countData(boolean value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			if(value) m_NumericValue = 1;
			else
				m_NumericValue = 0;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			m_BoolValue = value;
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			if(value) m_FloatValue = (float)1.0;
			else
				m_FloatValue = (float)0.0;

			logger.methodEnd();
			return;
		}
		
		if(m_strType.equals("Hours")) {
			if(value) m_LongValue = 1;
			else
				m_LongValue = 0;

			logger.methodEnd();
			return;
		}
	
		logger.methodEnd();
	}

	public void countData(float value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			// The fraction is dropped before adding, so adding 2.9f to a Numeric total of 5 gives
			// 7.
			long res = (long)m_NumericValue + (long)value;
			if(res > java.lang.Integer.MAX_VALUE) m_NumericValue = java.lang.Integer.MAX_VALUE;
			else m_NumericValue = (int)res;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			if(value == 1) m_BoolValue = true;
			else
				m_BoolValue = false;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			double res = (double)m_FloatValue + value;
			if(res > java.lang.Float.MAX_VALUE) m_FloatValue = java.lang.Float.MAX_VALUE;
			else m_FloatValue = (float)res;

			logger.methodEnd();
			return;
		}
		
		if(m_strType.equals("Hours")) {
			final long m_res = ((long)java.lang.Integer.MAX_VALUE) * 60;
				long res = m_LongValue + (long)value;
				if(res > m_res) m_LongValue = m_res;
				else m_LongValue = res;

			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	public void countData(long value)
	{
		List<Object> list = new ArrayList<Object>();
		list.add(value);
		logger.methodBegin(list);
		if(m_strType.equals("String"))
		{
			m_StringValue = String.valueOf(value);
			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Numeric")) {
			// m_NumericValue widens to long before the add, so the cap check sees the true sum.
			long res = m_NumericValue + value;

			if(res > java.lang.Integer.MAX_VALUE) m_NumericValue = java.lang.Integer.MAX_VALUE;
			else m_NumericValue = (int)res;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Boolean")) {
			if(value == 1) m_BoolValue = true;
			else
				m_BoolValue = false;

			logger.methodEnd();
			return;
		}

		if(m_strType.equals("Float")) {
			double res = (double)m_FloatValue + value;

			if(res > java.lang.Float.MAX_VALUE) m_FloatValue = java.lang.Float.MAX_VALUE;
			else m_FloatValue = (float)res;

			logger.methodEnd();
			return;
		}
	
		if(m_strType.equals("Hours")) {
			
			final long m_res = ((long)java.lang.Integer.MAX_VALUE) * 60;
			long res = m_LongValue + value;

			if(res > m_res) m_LongValue = m_res;
			else m_LongValue = res;
			
			logger.methodEnd();
			return;
		}

		logger.methodEnd();
	}

	/**
	 * A String that does not parse as an int yields 0 after logging. Float truncates toward zero,
	 * and Hours is capped above at Integer.MAX_VALUE.
	 */
	public int toInteger() {
		logger.methodBegin(null);
		
		if(m_strType.equals("String")) {
			int tmp = 0;
			try {
				tmp = Integer.parseInt(m_StringValue);
			}
			catch (Exception e){
				logger.error(e);
			}
			logger.methodEnd(new Integer(tmp));
			return tmp;
		}
		if(m_strType.equals("Numeric")) {
			logger.methodEnd(new Integer(m_NumericValue));
			return m_NumericValue;
		}

		if(m_strType.equals("Boolean")) {
			int res = 0;
			if(m_BoolValue) res = 1;
		
			logger.methodEnd(new Integer(res));
			return res;
		}

		if(m_strType.equals("Float")) {
			logger.methodEnd(new Integer((int)m_FloatValue));
			return (int)m_FloatValue;
		}
		
		if(m_strType.equals("Hours")) {
			if(m_LongValue > java.lang.Integer.MAX_VALUE) {
				logger.methodEnd(new Integer(java.lang.Integer.MAX_VALUE));
				return java.lang.Integer.MAX_VALUE;
			}
			
			logger.methodEnd(new Integer((int)m_LongValue));
			return (int)m_LongValue;
		}

		logger.methodEnd(new Integer(0));
		return 0;
	}

	/**
	 * Returns the text of the active field; an unknown type gives "".
	 */
	public String toString() {
		logger.methodBegin(null);
		
		if(m_strType.equals("String")) {
			logger.methodEnd(m_StringValue);
			return m_StringValue;
		}

		if(m_strType.equals("Numeric")) {
			String res = String.valueOf(m_NumericValue);
			logger.methodEnd(res);
			return res;
		}

		if(m_strType.equals("Boolean")) {
			String res = String.valueOf(m_BoolValue);
			logger.methodEnd(res);
			return res;
		}

		if(m_strType.equals("Float")) {
			String res = String.valueOf(m_FloatValue);
			logger.methodEnd(res);
			return res;
		}

		if(m_strType.equals("Hours")) {
			String res = String.valueOf(m_LongValue);
			logger.methodEnd(res);
			return res;
		}
		
		logger.methodEnd("");
		return "";
	}

	public boolean toBoolean() {
		logger.methodBegin(null);
		
		if(m_strType.equals("String")) {
			boolean res = false;
			String tm_str = m_StringValue;
			// The comparison ignores case, so "TRUE" gives true; "yes" or "1" give false.
			res = ( tm_str.toLowerCase().equals( "true") );
			logger.methodEnd(new Boolean(res));
			return res;
		}

		if(m_strType.equals("Numeric")) {
			boolean res = false;
			res = ( m_NumericValue != 0 );
			logger.methodEnd(new Boolean(res));
			return res;
		}

		if(m_strType.equals("Boolean")) {
			logger.methodEnd(new Boolean(m_BoolValue));
			return m_BoolValue;
		}

		if(m_strType.equals("Float")) {
			boolean res = false;
			res = ( m_FloatValue != 0 );
			logger.methodEnd(new Boolean(res));
			return res;
		}
		
		if(m_strType.equals("Hours")) {
			boolean res = false;
			res = ( m_LongValue != 0 );
			logger.methodEnd(new Boolean(res));
			return res;
		}

		logger.methodEnd(new Boolean(false));
		return false;
	}

	/**
	 * The String is parsed by the Float constructor; a failure is logged and yields 0.
	 */
	public float toFloat() {
		logger.methodBegin(null);
		
		if(m_strType.equals("String")) {
			float res = 0;
			try {
				Float tm = new Float(m_StringValue);
				res = tm.floatValue();
			}
			catch (Exception e){
				logger.error(e);
			}
		
			logger.methodEnd(new Float(res));
			return res;
		}

		if(m_strType.equals("Numeric")) {
			logger.methodEnd(new Float(m_NumericValue));
			return (float)m_NumericValue;
		}

		if(m_strType.equals("Boolean")) {
			float res=0;
			if(m_BoolValue) res=1;

			logger.methodEnd(new Float(res));
			return res;
		}

		if(m_strType.equals("Float")) {
			logger.methodEnd(new Float(m_FloatValue));
			return m_FloatValue;
		}
		
		if(m_strType.equals("Hours")) {
			logger.methodEnd(new Float(m_LongValue));
			return m_LongValue;
		}

		logger.methodEnd(new Float(0));
		return 0;
	}

	/**
	 * A String must hold a whole number: "12.5" fails to parse and yields 0. Float values are
	 * truncated toward zero.
	 */
	public long toLong() {
		logger.methodBegin(null);
		
		if(m_strType.equals("String")) {
			long res = 0;
			try {
				Long tm = new Long(m_StringValue);
				res = tm.longValue();
			}
			catch (Exception e){
				logger.error(e);
			}

			logger.methodEnd(new Long(res));
			return res;
		}

		if(m_strType.equals("Numeric")) {
			logger.methodEnd(new Long(m_NumericValue));
			return (long)m_NumericValue;
		}

		if(m_strType.equals("Boolean")) {
			long res=0;
			if(m_BoolValue) res=1;

			logger.methodEnd(new Long(res));
			return res;
		}

		if(m_strType.equals("Float")) {
			logger.methodEnd(new Long((long)m_FloatValue));
			return (long)m_FloatValue;
		}
		
		if(m_strType.equals("Hours")) {
			logger.methodEnd(new Long(m_LongValue));
			return m_LongValue;
		}

		logger.methodEnd(new Long(0));
		return 0;
	}
}
