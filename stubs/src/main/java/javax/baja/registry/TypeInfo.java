// Stand-in for the station framework's javax.baja.registry.TypeInfo: only what this module calls.
package javax.baja.registry;

import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/** A registry entry: a type known by spec, whose class is loaded only when asked for. */
public final class TypeInfo
{
  TypeInfo(String moduleName, String typeName, String className)
  {
    this.moduleName = moduleName;
    this.typeName = typeName;
    this.className = className;
  }

  public String getModuleName() { return moduleName; }
  public String getTypeName() { return typeName; }
  public String getTypeSpec() { return moduleName + ':' + typeName; }

  public Class<?> getTypeClass()
  {
    try { return Class.forName(className); }
    catch (ClassNotFoundException e) { throw new IllegalStateException("no class for " + getTypeSpec(), e); }
  }

  public Type getType() { return Sys.loadType(getTypeClass()); }
  public BObject getInstance() { return getType().getInstance(); }

  public boolean is(TypeInfo t) { return getType().is(t.getType()); }

  public boolean isAbstract() { return getType().isAbstract(); }

  public String toString() { return getTypeSpec(); }

  private final String moduleName;
  private final String typeName;
  private final String className;
}
