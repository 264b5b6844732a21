package com.qualara.charteditor.util;

import com.qualara.charteditor.UILocale;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.LabelFrameSpecification;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.legend.LegendTargetSpecification;

/**
 * The UserTypeResolver class maps "raw" object types into "user" object types,
 * what the user actually sees and selects, as well as provides further information
 * about the "type" of the object. For example, a LabelFrame of a title is
 * <code>USER_TITLE_FRAME</code>, a footnote is <code>USER_FOOTNOTE_FRAME</code>
 * and a text box is <code>USER_TEXTBOX_FRAME</code>.
 *
 */


public class UserTypeResolver
{
   // user types: types starting at this number are defined here.

   public final static int USER_BASETYPE_ID =                               50;
   /**
    * USER_TITLE_FRAME shares the value of USER_BASETYPE_ID; user types begin at 50 so they do not
    * collide with the raw object types compared against in this class.
    */
   public final static int USER_TITLE_FRAME =                               50;
   public final static int USER_FOOTNOTE_FRAME =                            51;
   public final static int USER_TEXTBOX_FRAME =                             52;

   /**
    * data object that we recorded - the object type
    */
   private int mObjectType = -1;

   /**
    * the "user" object type , similar to the object type but has finer differentiations
    */
   private int mUserType = -1;

   /**
    * whether it is an element object.
    */
   private  boolean mIsDataElement = false;

   /**
    * whether it is a LegendSwatch object.
    */
   private  boolean mIsLegendSwatch = false;

   /**
    * whether more than one object of the same class exists in the visualization
    */
   private boolean mHasPlural = false;
   /**
    * constructor
    *
    * @param aVisualization The VisualizationSpecification
    * @param aUserType The type of this object
    * @param aAbstractSpecification The object itself.
    */
   public UserTypeResolver(  VisualizationSpecification aVisualization, int aUserType,
         AbstractSpecification aAbstractSpecification  )
   {
      // mObjectType keeps the raw type while mUserType may be refined below; the group and
      // selection checks rely on the raw type.
      mObjectType = aUserType;
      mUserType = aUserType;

      // LabelFrame is a shared class so resolve to what the "user" sees
      if ( aUserType == 1 ) // label frame. resolve it to a title, text box, etc.
      {
         // The object may be a child of a label frame, so the nearest label frame ancestor is
         // used; a type-1 object with no such ancestor fails on the getId call.
         LabelFrameSpecification lLabelFrame = ( aAbstractSpecification instanceof  LabelFrameSpecification ) ?
         ( LabelFrameSpecification ) aAbstractSpecification :
         ( LabelFrameSpecification) aAbstractSpecification.findAncestorOfType ( LabelFrameSpecification.class ) ;

         // The frame id decides the kind; if none of the three checks matches, mUserType stays 1.
         String lExtType = lLabelFrame.getId();
         if ( ExtensionResolver.isTheOneOf( aVisualization,  "title", lExtType ) )
         {
            mUserType = USER_TITLE_FRAME;
         }
         else if ( ExtensionResolver.isTheOneOf( aVisualization, "footnote", lExtType ) )
         {
            mUserType = USER_FOOTNOTE_FRAME;
         }
         else if  ( ExtensionResolver.isTheOneOf( aVisualization, "textbox", lExtType ) )
         {
            mUserType = USER_TEXTBOX_FRAME;
         }
      }

      // These flags come from the class of the object, not from aUserType.
      mIsDataElement = ( aAbstractSpecification instanceof ElementSpecification );
      mIsLegendSwatch = ( aAbstractSpecification instanceof LegendTargetSpecification );
   }

   /**
    * constructor
    *
    * @param aVisualization The VisualizationSpecification
    * @param aUserType The type of this object
    * @param aAbstractSpecification The object itself.
    * @param includeParent whether to check the visualization for more than one object of this class
    */
   public UserTypeResolver( VisualizationSpecification aVisualization, int aUserType,
         AbstractSpecification aAbstractSpecification, boolean includeParent )
   {
      // Same resolution as the three-argument constructor, plus the optional plural check below.
      mObjectType = aUserType;
      mUserType = aUserType;

      // LabelFrame is a shared class so resolve to what the "user" sees
      if ( aUserType == 1 ) // label frame. resolve it to a title, text box, etc.
      {
         LabelFrameSpecification lLabelFrame = ( aAbstractSpecification instanceof  LabelFrameSpecification ) ?
         ( LabelFrameSpecification ) aAbstractSpecification :
         ( LabelFrameSpecification) aAbstractSpecification.findAncestorOfType ( LabelFrameSpecification.class ) ;

         String lExtType = lLabelFrame.getId();
         if ( ExtensionResolver.isTheOneOf( aVisualization,  "title", lExtType ) )
         {
            mUserType = USER_TITLE_FRAME;
         }
         else if ( ExtensionResolver.isTheOneOf( aVisualization, "footnote", lExtType ) )
         {
            mUserType = USER_FOOTNOTE_FRAME;
         }
         else if  ( ExtensionResolver.isTheOneOf( aVisualization, "textbox", lExtType ) )
         {
            mUserType = USER_TEXTBOX_FRAME;
         }
      }

      mIsDataElement = ( aAbstractSpecification instanceof ElementSpecification );
      mIsLegendSwatch = ( aAbstractSpecification instanceof LegendTargetSpecification );

      // Without includeParent mHasPlural stays false, so getUserTypeName always gives the singular
      // label.
      if ( includeParent )
      {
         // plural if the visualization holds more than one object of this class
         AbstractSpecification[] lPluralArr =  ( AbstractSpecification[] ) aVisualization.findDescendantsOfType( aAbstractSpecification.getClass() );
         // Counts objects with exactly the same runtime class anywhere in the visualization, not
         // only objects with the same user type or parent.
         mHasPlural =  ( lPluralArr.length > 1 );
      }

   }



   /**
    * Returns the localized name of the user type, in plural form if more than one
    * object of this class exists.
    * @return the localized user type name
    */
   public String getUserTypeName()
   {
      // Stays null for any type not listed, including label frames that resolved to none of the
      // three kinds; that null is passed to getLabel.
      String lID = null;

      // first do checking for the user types
      if( mUserType == 16 ) // chart frame
      {
         lID = (mHasPlural)?"Select_ChartFrame_plu" : "Select_ChartFrame";
      }
      else if ( mUserType == 2 ) // data frame
      {
         lID = (mHasPlural) ? "Select_DataFrame_plu" : "Select_DataFrame";
      }
      else if ( mUserType == 3 ) // legend frame
      {
         lID = ( mHasPlural )? "Select_LegendFrame_plu" : "Select_LegendFrame";
      }
      else if ( mUserType == 29 ) // inner frame
      {
         lID = ( mHasPlural )? "Select_InnerFrame_plu" : "Select_InnerFrame";
      }
      else if( mUserType == USER_TITLE_FRAME )
      {
         lID = mHasPlural?  "Select_TitleFrame_plu"  :  "Select_TitleFrame" ;
      }
      else if( mUserType == USER_FOOTNOTE_FRAME )
      {
         lID =  mHasPlural ?  "Select_FootnoteFrame_plu"  : "Select_FootnoteFrame";
      }
      else if ( mUserType == USER_TEXTBOX_FRAME )
      {
         lID = mHasPlural?  "Select_TextBox_plu"  : "Select_TextBox" ;
      }

      else if ( mUserType == 22 ) // data bar
      {
         lID = (mHasPlural ) ? "Select_DataBar_plu" : "Select_DataBar";
      }
      else if ( mUserType == 21  ||
                mUserType ==  43 ) // marker types
      {
         lID = (mHasPlural ) ? "Select_DataMarker_plu" : "Select_DataMarker";
      }
      else if ( mUserType == 41  )
      {
         lID = (mHasPlural ) ? "Select_DataSchemaOutlier_plu" : "Select_DataSchemaOutlier";
      }
      else if ( mUserType == 42  )
      {
         lID = (mHasPlural ) ? "Select_DataSchemaExtreme_plu" : "Select_DataSchemaExtreme";
      }
      else if ( mUserType == 39 )
      {
         lID = (mHasPlural ) ? "Select_DataSchemaMedian_plu" : "Select_DataSchemaMedian";
      }
      else if ( mUserType == 40 )
      {
         lID = (mHasPlural ) ? "Select_DataSchemaFence_plu" : "Select_DataSchemaFence";
      }
      else if ( mUserType == 38 )
      {
         lID = (mHasPlural ) ? "Select_DataSchemaHinge_plu" : "Select_DataSchemaHinge";
      }
      else if ( mUserType == 25 )
      {
         lID = ( mHasPlural ) ? "Select_DataPie_plu" : "Select_DataPie";
      }
      else if ( mUserType == 28 )
      {
         lID = ( mHasPlural ) ? "Select_DataArea_plu" : "Select_DataArea";
      }
      else if ( mUserType == 18 )
      {
         lID = ( mHasPlural ) ? "Select_DataLine_plu" : "Select_DataLine";
      }
      else if ( mUserType == 19 )
      {
         lID = ( mHasPlural ) ? "Select_DataFitLine_plu" : "Select_DataFitLine";
      }
      else if ( mUserType == 45 )
      {
         lID = ( mHasPlural ) ? "Select_Link_plu" : "Select_Link";
      }
      else if ( mUserType == 23  )
      {
         // Type 23 is matched here first, so the later DVL branch for the same value is never
         // reached.
         lID = (mHasPlural) ? "Select_DataLabel_plu" : "Select_DataLabel";
      }
      // AXIS LINE////////////////////
      else if ( mUserType == 10 )
      {
         lID = (mHasPlural) ? "Select_AxisLine_plu" : "Select_AxisLine";
      }
      else if ( mUserType == 8 )
      {
         lID = (mHasPlural) ? "Select_AxisTitle_plu" : "Select_AxisTitle";
      }
      else if ( mUserType == 9 )
      {
         lID = (mHasPlural) ? "Select_AxisLabel_plu" : "Select_AxisLabel";
      }
      else if ( mUserType == 13 )
      {
         lID = (mHasPlural) ? "Select_AxisMajorTick_plu" : "Select_AxisMajorTick";
      }
      else if ( mUserType == 12 )
      {
         lID = (mHasPlural) ? "Select_AxisMajorGrid_plu" : "Select_AxisMajorGrid";
      }
      else if ( mUserType == 15 )
      {
         lID = (mHasPlural) ? "Select_AxisMinorTick_plu" : "Select_AxisMinorTick";
      }
      else if ( mUserType == 14 )
      {
         lID = (mHasPlural) ? "Select_AxisMinorGrid_plu" : "Select_AxisMinorGrid";
      }
      else if ( mUserType == 24 )
      {
         lID = (mHasPlural) ? "Select_Annotation_plu" : "Select_Annotation";
      }
      else if ( mUserType == 6 )
      {
         lID = (mHasPlural) ? "Select_LegendTitle_plu" : "Select_LegendTitle";
      }
      else if ( mUserType == 5 )
      {
         lID = (mHasPlural) ? "Select_LegendSwatch_plu" : "Select_LegendSwatch";
      }
      else if ( mUserType == 4 )
      {
         lID = (mHasPlural) ? "Select_LegendLabel_plu" : "Select_LegendLabel";
      }
      else if ( mUserType == 33 )
      {
         lID = (mHasPlural) ? "Select_NormalCurve_plu" : "Select_NormalCurve";
      }
      else if ( mUserType == 26 )
      {
         lID = (mHasPlural) ? "Select_HistBar_plu" : "Select_HistBar";
      }
      else if ( mUserType == 27 )
      {
         lID = (mHasPlural) ? "Select_RefLine_plu" : "Select_RefLine";
      }
      else if ( mUserType == 34 )
      {
         lID = (mHasPlural) ? "Select_ErrorBar_plu" : "Select_ErrorBar";
      }
      else if ( mUserType == 23 )
      {
         lID = (mHasPlural) ? "Select_DVL_plu" : "Select_DVL";
      }
      else if ( mUserType == 30 )
      {
         lID = (mHasPlural) ? "Select_BackPane_plu" : "Select_BackPane";
      }
      else if ( mUserType == 31 )
      {
         lID = (mHasPlural) ? "Select_WireFrame_plu" : "Select_WireFrame";
      }
      else if ( mUserType == 35 )
      {
         lID = (mHasPlural) ? "Select_DropLine_plu" : "Select_DropLine";
      }
      else if ( mUserType == 36 )
      {
         lID = (mHasPlural) ? "Select_ParetoLine_plu" : "Select_ParetoLine";
      }

      return UILocale.getLabel( lID );
   }

   /**
    * Determine if the object type is of a groupable member type.
    *
    * @return true if the type is of groupable type
    */

   public boolean canHaveGroupOfThis()
   {
      // Uses the raw object type, so label frames are never groupable whatever user type they
      // resolve to.
      return ( mObjectType == 22 ||
               mObjectType == 19 ||
               mObjectType == 18 ||
               mObjectType == 21 ||
               mObjectType == 23 ||
               mObjectType == 9 ||
               mObjectType == 13 ||
               mObjectType == 12 ||
               mObjectType == 15 ||
               mObjectType == 14 ||
               mObjectType == 38 ||
               mObjectType == 40 ||
               mObjectType == 39 );
   }

   /**
    * Some objects can only be selected as a single item for example chart,
    * inner frame. This method determines if the current object type can
    * only have one instance for each parent instance.
    * @return true if the current instance is of that type otherwise false.
    */
   public boolean canHaveOnlyOneOfThis()
   {
      return ( mObjectType == 16||
            mObjectType == 2  ||
            mObjectType == 29 ||
            mObjectType == 33  ||
            mObjectType == 31 ||
            mObjectType == 36 );
   }

   /**
    * Some objects type should not be selected, for example axis labels, ticks
    * and grids or histogram bars.
    *
    * @return false if this type should be pruned from selection, otherwise true.
    *
    */
   public boolean canHaveThis()
   {
      // Axis labels, ticks, grids and histogram bars are excluded from selection; every other
      // type, including unknown ones, is allowed.
      return !( mObjectType == 9 ||
            mObjectType == 13 ||
            mObjectType == 12 ||
            mObjectType == 15 ||
            mObjectType == 14 ||
            mObjectType == 26 );
   }


   /**
    * UserType getter.
    *
    * @return the resolved user type
    */
   public int getUserType()
   {
      return mUserType;
   }

   /**
    * Method to determine if the object is a data element.
    *
    * @return true if the object is an ElementSpecification
    */
   public boolean isDataElement()
   {
      return mIsDataElement;
   }

   /**
    * Method to determine if this type is a legend swatch.
    * @return true if the object is a LegendTargetSpecification
    */
   public boolean isLegendSwatch()
   {
      return mIsLegendSwatch ;
   }



   /**
    * Method to determine if this type is a legend label.
    * @return true or false depending if the type is legend label
    */
   public boolean isLegendLabel()
   {
      return mUserType == 4 ;
   }

   /**
    * Is the selection a DVL ?
    *
    * @return boolean true if the "user" context is/are theDVL selection
    */
   public boolean isDVL()
   {
      boolean lIsDVL = false;
      // Type 23 is also the data label type in getUserTypeName, so every data label reports true
      // here.
      if( mUserType == 23 )
      {
         lIsDVL = true;
      }
      return lIsDVL;
   }

   /**
    * Is the current user object a fit or interpolation line.
    *
    * @return true if the current object is an interpolation or fit line otherwise false
    */
   public boolean isFitOrInterpolationLine()
   {
      boolean lIsInterploation = false;
      if( mUserType == 19 ||
          mUserType == 18)
      {
         lIsInterploation = true;
      }
      return lIsInterploation;
   }
}
