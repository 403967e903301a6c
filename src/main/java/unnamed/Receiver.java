/*
 * Single-method sink that accepts one object of any type.
 */
package unnamed;

public interface Receiver {

    void accept(Object item);


}
