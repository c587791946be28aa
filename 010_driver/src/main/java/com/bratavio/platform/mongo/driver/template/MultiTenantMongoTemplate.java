/*
 * Keeps reads of entities marked @GlobalDb on the default tenant's database, while every other
 * operation follows the current tenant. Each find, count and fluent query runs inside read, which
 * sets a thread-local flag for annotated classes, and doGetDatabase checks that flag on every
 * database lookup. The fluent query chain is wrapped in proxies so that every step, down to the
 * one that fetches, runs with the flag set. Only the outermost read removes the flag.
 */
package com.bratavio.platform.mongo.driver.template;

import com.bratavio.platform.mongo.driver.annotation.GlobalDb;
import com.bratavio.platform.mongo.driver.config.TenantInfoCache;
import com.bratavio.platform.mongo.driver.db.factory.MultiTenantMongoDbFactory;
import com.bratavio.platform.mongo.driver.tenant.resolver.CurrentTenantIdentifierResolver;
import com.mongodb.client.MongoDatabase;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.Supplier;

import org.springframework.data.mongodb.core.ExecutableFindOperation;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.convert.MongoConverter;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.util.ReflectionUtils;

/**
 * MongoTemplate over the multi-tenant factory: every operation asks the factory for its database,
 * so it lands in the database of the tenant current at that moment. Entities marked @GlobalDb are
 * read from the global database whatever the current tenant.
 */
public class MultiTenantMongoTemplate extends MongoTemplate {

	/**
	 * Thread-bound, so a global read on one request thread never redirects another thread's
	 * operations to a different tenant.
	 */
	private static final ThreadLocal<Boolean> GLOBAL_READ = new ThreadLocal<>();

	private final CurrentTenantIdentifierResolver tenantIdentifierResolver;

	private final TenantInfoCache tenantInfoCache;

	public MultiTenantMongoTemplate(MultiTenantMongoDbFactory mongoDbFactory, MongoConverter mongoConverter,
			CurrentTenantIdentifierResolver tenantIdentifierResolver, TenantInfoCache tenantInfoCache) {
		super(mongoDbFactory, mongoConverter);
		this.tenantIdentifierResolver = tenantIdentifierResolver;
		this.tenantInfoCache = tenantInfoCache;
	}

	@Override
	protected MongoDatabase doGetDatabase() {
		// While the flag is set, the factory is asked for the default tenant's database; otherwise
		// the current tenant decides.
		return Boolean.TRUE.equals(GLOBAL_READ.get())
				? getMongoDatabaseFactory().getMongoDatabase(tenantIdentifierResolver.getDefaultTenant())
				: super.doGetDatabase();
	}

	@Override
	public <T> List<T> find(Query query, Class<T> entityClass, String collectionName) {
		// Each read overload below runs its superclass call through read, which decides on the
		// entity class whether the flag is needed.
		return read(entityClass, () -> super.find(query, entityClass, collectionName));
	}

	@Override
	public <T> T findOne(Query query, Class<T> entityClass, String collectionName) {
		return read(entityClass, () -> super.findOne(query, entityClass, collectionName));
	}

	@Override
	public <T> T findById(Object id, Class<T> entityClass, String collectionName) {
		return read(entityClass, () -> super.findById(id, entityClass, collectionName));
	}

	@Override
	public <T> List<T> findAll(Class<T> entityClass, String collectionName) {
		return read(entityClass, () -> super.findAll(entityClass, collectionName));
	}

	@Override
	public long count(Query query, Class<?> entityClass, String collectionName) {
		return read(entityClass, () -> super.count(query, entityClass, collectionName));
	}

	/** The fluent find, the path repository queries take: each of its steps reads as find does. */
	@Override
	public <T> ExecutableFind<T> query(Class<T> domainType) {
		return readSteps(domainType, super.query(domainType));
	}

	@SuppressWarnings("unchecked")
	private static <F> F readSteps(Class<?> entityClass, F find) {
		// Steps for classes without @GlobalDb come back unwrapped, so only annotated types pay for
		// a JDK proxy over the step's interfaces.
		return !entityClass.isAnnotationPresent(GlobalDb.class) ? find : (F) Proxy.newProxyInstance(find.getClass().getClassLoader(),
				find.getClass().getInterfaces(), (proxy, method, args) -> {
					Object result = read(entityClass, () -> ReflectionUtils.invokeMethod(method, find, args));
					// Results whose type is nested in ExecutableFindOperation are further steps
					// and get wrapped again, while anything else is the fetched data. For example,
					// in query(X).matching(q).all(), matching returns a step that is re-wrapped,
					// and all returns a List that is passed through.
					return method.getReturnType().getEnclosingClass() == ExecutableFindOperation.class ? readSteps(entityClass, result) : result;
				});
	}

	private static <R> R read(Class<?> entityClass, Supplier<R> read) {
		// A null or unannotated class, or a read already inside a global read, runs as is, so a
		// nested call never clears the outer call's flag.
		if (entityClass == null || !entityClass.isAnnotationPresent(GlobalDb.class) || GLOBAL_READ.get() != null) {
			return read.get();
		}
		GLOBAL_READ.set(Boolean.TRUE);
		try {
			return read.get();
		} finally {
			// Removed in finally so the flag cannot outlive this read on a reused thread, even
			// when the read throws.
			GLOBAL_READ.remove();
		}
	}
}
