// Stand-in for the value an e.h_2 takes: not served here.
package e;

public class o_2 {}
