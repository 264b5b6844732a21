package com.qualara.charteditor;

/**
 * Controls menu items of menus. 
 */
public class MenuItems implements Constants 
{
   /**
    * Constructor.
    */
   private MenuItems()
   {
   } // MenuItems()
   
   /**
    * Determines whether the designated menu item should be enabled.
    * 
    * @param editInfo The information about this editor instance.
    * @param menuItemIndex The index of the menu item in question.
    * @return true if the menu item should be enabled, false if not
    */
   public boolean isEnabled( EditorInfo editInfo, int menuItemIndex ) 
   {
      // Every menu item is reported as disabled for every index. The private constructor leaves no
      // way to create an instance from outside this class.
      return false;
   } // isEnabled( EditorInfo, menuItemIndex )
     
} // MenuItems
