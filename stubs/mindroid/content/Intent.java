// Stand-in for mindroid's Intent (the application framework the services run on): a type only.
package mindroid.content;

public class Intent {
}
