// Stand-in for a listener that k4.e_2 registers: not served here.
package l4;

public interface b_2 {}
