/*
 * Exercises the BeanShell interpreter by giving scripts a Java list and a string, reading both
 * back, and calling a static method from an imported class.
 */
package test;

import bsh.EvalError;
import bsh.Interpreter;

import java.util.ArrayList;

public class BeanShellTest
{
	ArrayList<String> list = new ArrayList<>();

	public void run()
	{
		list.add("Ein");
		list.add("Test");
		
		Interpreter i = new Interpreter();
		try
		{
			i.set("list", list);
			i.set("testvar", "true");
			// The second set replaces the first value, so evaluating testvar later prints false.
			i.set("testvar", "false");
			String s = (String)i.eval("list.get(0)");
			System.out.println(s);
			System.out.println(i.eval("testvar"));
			s = i.eval("import util.math.MyMath;MyMath.max(2.0, 3.0)").toString();
			System.out.println(s);
			// The script adds to the same list object the Java side holds, so index 2 is readable
			// directly afterwards.
			i.eval("list.add(\"drittes\")");
			System.out.println(list.get(2));
		}
		catch (EvalError er)
		{
			System.out.println("EvalError: " + er.toString());
		}
	}
	
	public static void main(String[] args)
	{
		BeanShellTest bst = new BeanShellTest();
		bst.run();
		
	}
}
