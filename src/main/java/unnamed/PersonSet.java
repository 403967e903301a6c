/*
 * Holds four int values through getters and setters, and toString joins them into one labelled
 * line.
 */
package unnamed;

public final class PersonSet {
	
	private int person1;
    private int person2;
    private int person3;
    private int person4;
    public final int getPerson1() {
        return person1;
    }
    public final void setPerson1(int person1) {
        this.person1 = person1;
    }
    public final int getPerson2() {
        return person2;
    }
    public final void setPerson2(int person2) {
        this.person2 = person2;
    }
    public final int getPerson3() {
        return person3;
    }
    public final void setPerson3(int person3) {
        this.person3 = person3;
    }
    public final int getPerson4() {
        return person4;
    }
    public final void setPerson4(int person4) {
        this.person4 = person4;
    }
    /**
     * Example: the values 1, 2, 3 and 4 give "Person 1 : 1 Person 2 : 2 Person 3 : 3 Person 4 :
     * 4", with no separator beyond the spaces.
     */
    public final String toString() {
    	return "Person 1 : " + this.person1 + 
    			" Person 2 : " + this.person2 + 
    			" Person 3 : " + this.person3 + 
    			" Person 4 : " + this.person4 ;
    }
}
