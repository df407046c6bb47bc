package app.model;

import N8.n_2;

public interface Describable {
   /**
    * This is the only abstract method, so a lambda can implement the interface.
    */
   n_2 describe();
}
