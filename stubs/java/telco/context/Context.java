/*
 * STAND-IN for telco.context.Context, of the company's SMS-server client library (telco.*), which is served
 * nowhere. Builds the stand-in's Spring file telcoContext.xml on first use and hands out its beans.
 */
package telco.context;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Context {

    private static ApplicationContext ctx;

    public static synchronized <T> T getBean(String nameBean, Class<T> type) {
        if (ctx == null) {
            ctx = new ClassPathXmlApplicationContext("telcoContext.xml");
        }
        return ctx.getBean(nameBean, type);
    }
}
