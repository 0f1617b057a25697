// Stand-in for a supplier of the video player's libraries (not served here): get gives the object
// supplied.
package u5;

public interface b_2 {
    Object get();
}
