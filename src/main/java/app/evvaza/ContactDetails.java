/*
 * Holds one immutable set of contact form answers. Each field is fixed at construction and read
 * back through its getter. Values are stored as given, without checks, so any of them may be null.
 */
package app.evvaza;

/**
 * What the hearing test's contact form collects, as AzureDallaLinService.submitResults sends it.
 */
public class ContactDetails {
    private final String firstName;
    private final String address;
    private final String zip;
    private final String city;
    private final String state;
    private final String email;
    private final String phone;
    /**
     * These are boxed Booleans, so null is possible besides true and false; unboxing a null in a
     * condition throws NullPointerException.
     */
    private final Boolean termsAccepted;
    private final Boolean newsletterSignUp;

    public ContactDetails(String firstName, String address, String zip, String city, String state,
                          String email, String phone, Boolean termsAccepted, Boolean newsletterSignUp) {
        this.firstName = firstName;
        this.address = address;
        this.zip = zip;
        this.city = city;
        this.state = state;
        this.email = email;
        this.phone = phone;
        this.termsAccepted = termsAccepted;
        this.newsletterSignUp = newsletterSignUp;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getAddress() {
        return address;
    }

    public String getZip() {
        return zip;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public Boolean getTermsAccepted() {
        return termsAccepted;
    }

    public Boolean getNewsletterSignUp() {
        return newsletterSignUp;
    }
}
