// Stand-in for the Flutter host's task queue options, which only a Flutter app provides; the queues
// made here take none.
package fd;

public class f_2 {
}
