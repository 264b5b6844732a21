package com.qualara.charteditor.util;

import com.qualara.charteditor.UILocale;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.Serializable;

//--------------------------------------------------------------------------------------
/**
 * This class represents a simple variable object.
 * Represents variable objects in the variable listing panel.
 *
 * Supports the ability of dragging and dropping variables.
 *
 */
//--------------------------------------------------------------------------------------
public class VariableObject implements Transferable, Serializable, Cloneable
{
	/**
	 * type for recognizing within the same JVM
	 */
	private static DataFlavor mDataFlavor;

	/**
	 * These ids mark pseudo-variables for count and percent. The is-dummy checks match them
	 * exactly.
	 */
	public static final String kDummyCountVarId = "dummyCount";
	public static final String kDummyPercentVarId = "dummyPercent";

	/**
	 * Labels are resolved once, when the class loads, in the locale active at that moment.
	 */
	public static final String    kDummyCountLabel = UILocale.getLabel("VariableObjectDummyCountLabel");
	public static final String    kDummyCountShortLabel = UILocale.getLabel("VariableObjectDummyCountShortLabel");
	public static final String    kDummyPercentLabel = UILocale.getLabel("VariableObjectDummyPercentLabel");
	public static final String    kDummyPercentShortLabel = UILocale.getLabel("VariableObjectDummyPercentShortLabel");

	private String                mName;
	private String                mLabel;
	private String                mId;
	private String                mSourceName;
	private boolean               mIsCatType;
	private boolean               mIsMixed;

	//-----------------------------------------------------------------------------------
	/**
	 *   Overloaded constructor
	 *
	 */
	//-----------------------------------------------------------------------------------
	public VariableObject( String name, String label, String id, String sourceName, boolean isCatType )
	{
		// Every constructor replaces the shared static flavor. Flavors obtained earlier remain
		// equal to it, because DataFlavor equality is based on the MIME type and representation
		// class.
		mDataFlavor = new DataFlavor( getClass(), "VariableObject" );
		mId = id;
		mName = name;
		mLabel = label;
		mSourceName = sourceName;
		mIsCatType = isCatType;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Constructor
	 *
	 */
	//-----------------------------------------------------------------------------------
	public VariableObject()
	{
		mDataFlavor = new DataFlavor( getClass(), "VariableObject" );
		mId         = "";
		mName       = "";
		mLabel      = "";
		mSourceName = null;
		mIsCatType  = false;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the dataflavor
	 *
	 * @return type for recognizing within the same JVM
	 */
	//-----------------------------------------------------------------------------------
	public static DataFlavor getDataFlavor()
	{
		// A throwaway instance is created only so the constructor initialises the static flavor
		// before it is returned.
		new VariableObject();
		return mDataFlavor;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Set the name
	 *
	 */
	//-----------------------------------------------------------------------------------
	public void setName( String name )
	{
		mName = name;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Set the label
	 *
	 */
	//-----------------------------------------------------------------------------------
	public void setLabel( String label )
	{
		mLabel = label;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Set the id
	 *
	 */
	//-----------------------------------------------------------------------------------
	public void setId( String id )
	{
		mId = id;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Set the source name
	 *
	 */
	//-----------------------------------------------------------------------------------
	public void setSourceName( String sourceName )
	{
		mSourceName = sourceName;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Set the type
	 *
	 */
	//-----------------------------------------------------------------------------------
	public void setCatType( boolean isCatType )
	{
		mIsCatType = isCatType;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the name
	 *
	 * @return the variable name
	 */
	//-----------------------------------------------------------------------------------
	public String getName()
	{
		return mName;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the label
	 *
	 * @return the variable label
	 */
	//-----------------------------------------------------------------------------------
	public String getLabel()
	{
		return mLabel;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the variable id
	 *
	 * @return the id
	 */
	//-----------------------------------------------------------------------------------
	public String getId()
	{
		return mId;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the source name of the variable
	 *
	 * @return the source name
	 */
	//-----------------------------------------------------------------------------------
	public String getSourceName()
	{
		return mSourceName;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get wether the variable is categorical type
	 *
	 * @return true if categorical
	 */
	//-----------------------------------------------------------------------------------
	public boolean isCatType()
	{
		return mIsCatType;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Check the equality of value types
	 *
	 * @param vo variable object to compare
	 * @return whether variable objects have the same value types
	 */
	//-----------------------------------------------------------------------------------
	public boolean equalType( VariableObject vo )
	{
		return mIsCatType == vo.mIsCatType;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Overridden method for comparing object
	 *
	 * @param obj object to compare to
	 * @return true if the objects are the same
	 */
	//-----------------------------------------------------------------------------------
	public boolean equals( Object obj )
	{
		// Equality is asymmetric. The percent rule is chosen from this object's fields only, so
		// a.equals(b) can differ from b.equals(a). hashCode is not overridden, so these objects
		// must not be used as hash keys.
		boolean result = false;

		if( obj instanceof VariableObject )
		{
			VariableObject v = (VariableObject)obj;
			// The percent pseudo-variable is matched by the localized label "ValueLabelsPercent".
			// A name or label match within the same id and type is then enough.
			String label = UILocale.getLabel("ValueLabelsPercent");

			if (mName.equals( label ) || mLabel.equals( label ))
			{
				// pie % "variable"
				result = mId.equals( v.mId ) &&
				         mIsCatType == v.mIsCatType &&
				         (mName.equals( v.mName ) || mLabel.equals( v.mLabel ));
			}
			else
			{
				// Two objects are equal either when id, type, name and label all match, or when a
				// non-null source name and the label match. Any field left null, other than
				// mSourceName, throws.
				result = ( mId.equals( v.mId ) &&
				           mIsCatType == v.mIsCatType &&
				           mName.equals( v.mName ) &&
				           mLabel.equals( v.mLabel ) ) ||
				         ( mSourceName != null && mSourceName.equals( v.mSourceName ) &&
				           mLabel.equals( v.mLabel ) );
			}
		}

		return result;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the display name, label and name if different
	 *
	 * @return the display text, cut to 50 characters
	 */
	//-----------------------------------------------------------------------------------
	public String toString()
	{
		// The name is appended in parentheses only when it is non-empty and differs from both id
		// and label. For example, label "Age" with name "age_yrs" gives "Age (age_yrs)".
		String strDisplay = mLabel + ( mName != null && mName.length() > 0 && !mName.equals( mId ) &&
		                               !mName.equals( mLabel ) ? " (" + mName + ")" : "" );

		// Output longer than 50 characters is cut to 50 and "..." is added, giving 53 characters.
		if( strDisplay != null && strDisplay.length() > 50 )
		{
			strDisplay = strDisplay.substring( 0, 50 ) + "...";
		}

		return strDisplay;
	}

	//-----------------------------------------------------------------------------------
	/**
	 * Get the display name, label and name if different
	 *
	 * @return the display text, cut to maxDisplayLength characters
	 */
	//-----------------------------------------------------------------------------------
	public String toString( int maxDisplayLength )
	{
		String strDisplay = mLabel + ( mName != null && mName.length() > 0 && !mName.equals( mId ) &&
				!mName.equals( mLabel ) ? " (" + mName + ")" : "" );

		if( strDisplay != null && strDisplay.length() > maxDisplayLength )
		{
			strDisplay = strDisplay.substring( 0, maxDisplayLength ) + "...";
		}

		return strDisplay;
	}
	//-----------------------------------------------------------------------------------
	/**
	 *  Get the text for accessibility
	 */
	//-----------------------------------------------------------------------------------
	public String toSpeechString()
	{
		String isText = "";

		// Only the "not" branch appends a trailing space. The categorical case concatenates the
		// two speech labels directly.
		isText = mIsCatType ? UILocale.getSpeechLabel( "VariableObjectIs" ) : UILocale.getSpeechLabel( "VariableObjectNot" ) + " ";
		String variableText = isText + UILocale.getSpeechLabel( "VariableObjectTypeName" );
		String text = mName + "," + variableText;
		return text;
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the transfer data
	 *
	 * @param flavor - dataflavor of the transferable
	 * @return variable object if dropping is supported
	 */
	//-----------------------------------------------------------------------------------
	public Object getTransferData( DataFlavor flavor )
	{
		// Returns this same instance, not a copy. A drop target that changes it also changes the
		// source.
		if( isDataFlavorSupported( flavor ) )
		{
			return this;
		}
		else
		{
			return null;
		}
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Get the transfer data flavors supported
	 *
	 * @return transferable data flavors
	 */
	//-----------------------------------------------------------------------------------
	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[] { mDataFlavor };
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Check if dropping is supported
	 *
	 * @param flavor
	 * @return true if the flavor is this class's flavor
	 */
	//-----------------------------------------------------------------------------------
	public boolean isDataFlavorSupported(DataFlavor flavor)
	{
		return flavor.equals( mDataFlavor );
	}
	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	public boolean getMixedState( )
	{
		return mIsMixed;
	}
	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	public void setMixedState( boolean mixed )
	{
		mIsMixed = mixed;
	}
	//-----------------------------------------------------------------------------------
	//-----------------------------------------------------------------------------------
	public VariableObject copyOf( )
	{
		// The mixed state is not carried over and starts false.
		return new VariableObject(mName, mLabel, mId, mSourceName, mIsCatType );
	}
	//-----------------------------------------------------------------------------------
	/**
	 * Copy of the object
	 */
	//-----------------------------------------------------------------------------------
	public Object clone()
	{
		// The fields copied below are already copied by super.clone(). The assignments change
		// nothing, and mIsMixed is also kept.
		try
		{
			// use Object.clone
			VariableObject clone = (VariableObject)super.clone();

			// now copy fields of 'this' into the clone
			clone.mName = mName;
			clone.mLabel = mLabel;
			clone.mId = mId;
			clone.mSourceName = mSourceName;
			clone.mIsCatType = mIsCatType;

			return clone;
		}
		catch( CloneNotSupportedException e )
		{
			// internal error, should never happen since
			// this class is cloneable
			throw new InternalError();
		}
	}

	public boolean isDummyCount()
	{
		// Throws if the id was set to null.
		return getId().equals( kDummyCountVarId );
	}

	public boolean isDummyPercent()
	{
		return getId().equals( kDummyPercentVarId );
	}

	public boolean isDummyVariable()
	{
		return isDummyCount() || isDummyPercent();
	}

	public boolean isCaseNumber()
	{
		return "$CASENUM".equals( getSourceName() );
	}

	public static VariableObject createDummyVariableObject( String id, boolean isCatType )
	{
		// Any id other than the count id is treated as percent. The source name is "" and not
		// null, so the source-name rule in equals() can match other dummies that have the same
		// label.
		String name = (id.equals( VariableObject.kDummyCountVarId ) ?
		               VariableObject.kDummyCountShortLabel :
		               VariableObject.kDummyPercentShortLabel);

		String label = (id.equals( VariableObject.kDummyCountVarId ) ?
		                VariableObject.kDummyCountLabel :
		                VariableObject.kDummyPercentLabel);

		return new VariableObject( name, label, id, "", isCatType );
	}
}
