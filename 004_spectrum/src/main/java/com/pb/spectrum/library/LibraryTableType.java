/*
 * Table types accepted by the table commands. Each constant pairs the name used in service URLs
 * with a label for messages; two of these URL names differ from the constant names.
 */
package com.pb.spectrum.library;

public  enum LibraryTableType{
   OpenParser("OpenParser", "Open Parser"),
   TableLookup("Standardization","Table Lookup"),
   AdvancedTransformer("AdvTransformer","Advanced Transformer");
   
   String typeName;
   String displayName;
   LibraryTableType(String type, String displayName){
      this.typeName = type;
      this.displayName = displayName;
   }
   
   public String getName(){
      return typeName;
   }
   
   public String getDisplayName(){
      return this.displayName;
   }
}
