/*
 * Value object for one entitlement, described by four nullable strings. toString, hashCode and
 * equals all use the same four fields, and each comparison accepts nulls. Two instances with
 * matching values, nulls included, are therefore equal and hash alike, so they can serve as keys
 * in hash-based collections.
 */
package pl.evdedex.makro.google.play.entitlement;

import com.google.common.base.Objects;

public class Entitlement
{
    public String productId = null;
    public String type = null;
    public String subscriberId = null;
    public String subscriberType = null;
    
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                .add("productId", productId)
                .add("type", type)
                .add("subscriberId", subscriberId)
                .add("subscriberType", subscriberType)
                .toString();
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hashCode(productId, type, subscriberId, subscriberType);
    }
    
    @Override
    public boolean equals(Object object)
    {
        boolean result = false;
        // Null and non-Entitlement arguments fail instanceof and compare unequal.
        if (object instanceof Entitlement)
        {
            Entitlement that = (Entitlement) object;
            result = Objects.equal(this.productId, that.productId) && 
                     Objects.equal(this.type, that.type) &&
                     Objects.equal(this.subscriberId, that.subscriberId) &&
                     Objects.equal(this.subscriberType, that.subscriberType);
        }
        
        return result;
    }
}
