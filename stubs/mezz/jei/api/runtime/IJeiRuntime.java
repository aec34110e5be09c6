// Stand-in for JEI's IJeiRuntime: what a plugin may use while JEI runs.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}
