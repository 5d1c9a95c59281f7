/*
 * Holds three classes as a map key whose order counts, so (A, B, C) and (B, A, C) are different
 * keys. The no-argument constructor plus set lets one instance be refilled as a lookup key; don't
 * call set on a key stored in a hash map, because its hash comes from the current fields.
 */
package app.stream;

/**
 * A set of 3 model classes that can be use as a key in a map. The order of the items in
 * the constructor matters.
 */
public class MultiClassKey {
  private Class<?> first;
  private Class<?> second;
  private Class<?> third;

  public void set(Class<?> cls1, Class<?> cls2, Class<?> cls3) {
    this.first = cls1;
    this.second = cls2;
    this.third = cls3;
  }

  public MultiClassKey(Class<?> cls1, Class<?> cls2, Class<?> cls3) {
    this.set(cls1, cls2, cls3);
  }

  public MultiClassKey() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (o != null && MultiClassKey.class == o.getClass()) {
      MultiClassKey that = (MultiClassKey) o;
      if (!this.first.equals(that.first)) {
        return false;
      } else if (!this.second.equals(that.second)) {
        return false;
      } else {
        if (!ObjectUtil.bothNullOrEqual(this.third, that.third)) {
          return false;
        }

        return true;
      }
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int result = this.first.hashCode();
    result = 31 * result + this.second.hashCode();
    // A null third class adds 0 to the hash.
    result = 31 * result + (this.third != null ? this.third.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
  }
}
