/*
 * Test user record with login and name fields and the lists of schools and classes the user may
 * work with. The static user table is created on first use; schools and classes add themselves to
 * these lists while they are being built.
 */
package data.test;

import java.util.ArrayList;

public class TestUserDaten extends TestDataObject {
	private ArrayList<Object> klassen;
	private ArrayList<Object> schulen;
	
	public TestUserDaten(String loginName, String firstName, String surName, String password) {
		super();
		klassen = new ArrayList<Object>();
		schulen = new ArrayList<Object>();
		put("loginName", loginName);
		put("firstName", firstName);
		put("surName", surName);
		put("password", password);
	}

	private static ArrayList<TestUserDaten> users = new ArrayList<TestUserDaten>();
	
	public static ArrayList<TestUserDaten> getUsers() {
		// initialize user table
		if (users.size() == 0) {
			users.add(new TestUserDaten("petra", "Petra", "Sonnleitner", "!11.22.3333!"));
			users.add(new TestUserDaten("jonas", "Jonas", "Feldmann", "!11.22.3333!"));
		}
		return users;
	}
	
	/**
	 * Fills the table if needed and compares login names exactly; returns null when none matches.
	 */
	public static TestUserDaten getUser(String loginName) {
		ArrayList<TestUserDaten> users = getUsers();
		for (TestUserDaten user : users) {
			if (((String)user.get("loginName")).compareTo(loginName) == 0)
				return user;
		}
		return null;
	}

	/**
	 * Keeps the user's classes that also appear in the school's class list, in the user's order; a
	 * user without classes at that school gets an empty list.
	 */
	public static ArrayList<Object> getKlassen(TestUserDaten user, TestSchulDaten schule) {
		ArrayList<Object> rklassen = new ArrayList<Object>();
		for (Object u_klasse : user.getKlassen())
			if (schule.getKlassen().contains(u_klasse))
				rklassen.add(u_klasse);
		return rklassen;
	}

	public ArrayList<Object> getKlassen() {
		return klassen;
	}

	public ArrayList<Object> getSchulen() {
		return schulen;
	}
}
