/*
 * Implements the kotlinx JsonNames annotation interface as an ordinary object carrying a names
 * array, the list of alternative JSON keys JsonNames attaches to a property. names(), equals,
 * hashCode and toString all derive from that one array, which is stored and handed out exactly as
 * the constructor received it. Each method switches on variant, but in every method all cases
 * return the same thing, so variant never changes a result.
 */
package app.model;

import format.GraphQlTemplate;
import java.util.Arrays;
import kotlinx.serialization.json.JsonNames;

public final class JsonNamesAnnotation implements JsonNames {
   /**
    * Picks a switch branch in each method; since the branches are identical, any int value behaves
    * the same.
    */
   public final int variant;
   public final String[] nameList;

   public JsonNamesAnnotation(String[] names, int variant) {
      this.variant = variant;
      this.nameList = names;
   }

   @Override
   public Class annotationType() {
      switch (this.variant) {
         case 0:
            return JsonNames.class;
         case 1:
            return JsonNames.class;
         default:
            return JsonNames.class;
      }
   }

   /**
    * Matches any JsonNames, including instances built from a real annotation, when its names()
    * array has the same elements in the same order per Arrays.equals; a null or non-JsonNames
    * argument yields false.
    */
   @Override
   public boolean equals(Object other) {
      boolean result;
      boolean matches;
      // Breaking out of this labeled block skips the final assignment, so result keeps the false
      // it was given in the branch.
      check: {
         boolean isJsonNames = other instanceof JsonNames;
         boolean notEqual = false;
         JsonNames otherNames;
         switch (this.variant) {
            case 0:
               result = notEqual;
               if (!isJsonNames) {
                  break check;
               }

               otherNames = (JsonNames) other;
               matches = Arrays.equals(this.nameList, otherNames.names());
               break;
            case 1:
               result = notEqual;
               if (!isJsonNames) {
                  break check;
               }

               otherNames = (JsonNames) other;
               matches = Arrays.equals(this.nameList, otherNames.names());
               break;
            default:
               result = notEqual;
               if (!isJsonNames) {
                  break check;
               }

               otherNames = (JsonNames) other;
               matches = Arrays.equals(this.nameList, otherNames.names());
         }

         result = matches;
      }

      return result;
   }

   // annotation hash: 127 * "names".hashCode() ^ hash of the value
   @Override
   public int hashCode() {
      // Stays consistent with equals: arrays that Arrays.equals accepts have the same
      // Arrays.hashCode, so equal instances hash alike.
      switch (this.variant) {
         case 0:
            return Arrays.hashCode(this.nameList) ^ 397397176;
         case 1:
            return Arrays.hashCode(this.nameList) ^ 397397176;
         default:
            return Arrays.hashCode(this.nameList) ^ 397397176;
      }
   }

   /**
    * Returns the constructor's array itself, not a copy.
    */
   @Override
   public String[] names() {
      switch (this.variant) {
         case 0:
            return this.nameList;
         case 1:
            return this.nameList;
         default:
            return this.nameList;
      }
   }

   /**
    * Passes the prefix, Arrays.toString of the names (for {"a","b"} that is [a, b]) and a closing
    * parenthesis to GraphQlTemplate.join.
    */
   @Override
   public String toString() {
      switch (this.variant) {
         case 0:
            return GraphQlTemplate.join("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.nameList), ")");
         case 1:
            return GraphQlTemplate.join("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.nameList), ")");
         default:
            return GraphQlTemplate.join("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.nameList), ")");
      }
   }
}
