/*
 * Plain value holder grouping a name, a date, line and column counts, and an id.
 */
package com.alravel.free;

class Person {
	String name, date;
	int numberLines, numberColumns, id;

	Person(String Name, String Date, int NumberLines, int NumberColumns, int ID){
		name = Name;
		date = Date;
		numberLines = NumberLines;
		numberColumns = NumberColumns;
		id = ID;
	}
	
}
